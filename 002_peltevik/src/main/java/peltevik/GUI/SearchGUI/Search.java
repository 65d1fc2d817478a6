package peltevik.GUI.SearchGUI;

import javax.swing.JEditorPane;

import peltevik.GUI.TextAreas;

/**
 * This Class provides methods to Search for Strings within the MMIXWARE Editor.
 */
public class Search {
    private JEditorPane content;
    private String markedString;
    private TextAreas textAreas;
    /**
     * Index of the line after the last search hit, where the next search resumes; 0 before any hit
     * or after the keyword changes.
     */
    private int count;
    String lastKeyword;

    /**
     * Constructor of a {@code Search} Object.
     *
     * @param textAreas Reference to the TextAreas component of the PELTEVIK.
     * @param content Reference to the current instance of the JEditorPane, in which shall be searched.
     */
    public Search(TextAreas textAreas, JEditorPane content) {
        this.textAreas = textAreas;
        this.content = content;
    }


    /**
     * This method substitutes all occurrences of the earlier marked String, with a new String in the JEditorPane.
     *
     * @param replacement The {@code String}, to be inserted instead of the marked String.
     * @return {@code boolean}, if the replacement has been successful or not.
     */
    public boolean replace(String replacement) {
        String text = content.getText();
        boolean result = false;

        if (markedString != null) {
            // String.replace matches markedString literally, not as a regex, and replaces every
            // occurrence in the text.
            text = text.replace(markedString, replacement);
            textAreas.getCurrentTab().setText(text);
            result = true;
        }


        return result;
    }

    /**
     * This method substitutes all occurrences of the earlier marked String, with a new String in the JEditorPane,
     * starting at the line of the last search hit.
     * Unless {@code ignorePrefix} is set, the replacement stops at the first line containing PREFIX.
     *
     * @param replacement The {@code String}, to be inserted instead of the marked String.
     * @param ignorePrefix {@code boolean}, if the replacement shall continue past lines containing PREFIX.
     * @return {@code boolean}, if the replacement has been successful or not.
     */
    public boolean replaceAll(String replacement, boolean ignorePrefix) {
        String text = "";
        String[] sourceLines = textAreas.split();
        boolean result = false;
        boolean stop = false;

        if (markedString != null) {
            for (int index = 0; index < sourceLines.length; index++) {


                // Lines above the last hit's line (index count - 1) are copied unchanged, and so
                // is every line from the first PREFIX line on. With count 3, lines 0 and 1 are
                // kept and replacing starts at line 2; with count 0 no line is skipped.
                if (stop || index < count - 1) {
                    text += sourceLines[index] + "\n";
                }
                else {
                    if (!ignorePrefix) {
                        if (sourceLines[index].indexOf("PREFIX") < 0) {
                            sourceLines[index] = sourceLines[index].replace(markedString, replacement);
                            result = true;
                        } else {
                            // The PREFIX line itself is left unreplaced.
                            stop = true;
                        }
                    } else {
                        sourceLines[index] = sourceLines[index].replace(markedString, replacement);
                        result = true;
                    }
                    // Every line gets a trailing newline, so the result ends with "\n" even if the
                    // text did not.
                    text += sourceLines[index] + "\n";
                }
            }

            textAreas.getCurrentTab().setText(text);
        }

        return result;
    }

    /**
     * Method, to search for a specific word in a JEditorPane Object. It selects and marks the first occurrence, and when it is called again, moves the selection to the next occurrence.
     *
     * @param keyword The {@code String} to be searched for.
     * @return {@code boolean}, if the search was successful or not.
     */
    public boolean search(String keyword) {
        boolean result = false;
        // A new keyword restarts at the first line; the same keyword continues after the last hit.
        if(!keyword.equals(lastKeyword)) {
            count = 0;
            lastKeyword = keyword;
        }
        if(!keyword.isEmpty())
        {
            String[] sourceLines = textAreas.split();
            // Only the first occurrence in a line is found, because the next search starts on the
            // following line. Once no further hit exists, count is kept, so repeated searches
            // return false until the keyword changes.
            for(int index = count; index < sourceLines.length; index++)
            {
                if(sourceLines[index].contains(keyword))
                {
                    int lineOffset = textAreas.calcOffset(index, sourceLines);
                    lineOffset += sourceLines[index].indexOf(keyword);
                    System.out.println(lineOffset);
                    textAreas.getCurrentTab().setSelectionStart(lineOffset);
                    textAreas.getCurrentTab().setSelectionEnd(lineOffset+keyword.length());
                    result = true;
                    markedString = keyword;
                    count = index + 1;
                    return result;
                }
            }
        }

        return result;

    }


}
