package peltevik.GUI;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import jsyntaxpane.DefaultSyntaxKit;
import peltevik.Control.Control;
import peltevik.Data.Data;

/**
 * One tab per open file, each an MMIX editor in a scroll pane with the line ruler. A tab's tooltip
 * holds the path of its file.
 */
public class TextAreas extends JTabbedPane {

    static {
        DefaultSyntaxKit.registerContentType("text/mmix", "jsyntaxpane.syntaxkits.MmixSyntaxKit");
    }

    private final Control control;
    private final UpdateAreas updateAreas;
    private final JTextArea specification;

    /**
     * Opens a tab for each file Control holds and chooses the current one with its caret position.
     */
    public TextAreas(Control control, UpdateAreas updateAreas, JTextArea specification) {
        this.control = control;
        this.updateAreas = updateAreas;
        this.specification = specification;
        String current = control.getData().getFilePath();
        for (Data data : control.getDataList().getReadOnlyList()) {
            addFile(data.getFilePath());
        }
        addChangeListener(e -> {
            if (getSelectedIndex() >= 0) {
                control.changeData(getPath());
                update();
            }
        });
        setSelectedIndex(indexOfPath(current));
        getCurrentTab().setCaretPosition(Math.min(control.getLastCaretPosition(), getCurrentTab().getDocument().getLength()));
        update();
    }

    private void addFile(String path) {
        JEditorPane editor = new JEditorPane();
        JScrollPane scroll = new JScrollPane(editor);
        editor.setContentType("text/mmix");
        editor.setText(control.getDataList().getReadOnlyData(path).readFile());
        editor.addCaretListener(e -> {
            int line = editor.getDocument().getDefaultRootElement().getElementIndex(e.getDot());
            specification.setText(control.getDataList().getOpcodes().checkIt(line(editor, line)));
            String tooltip = control.getActions().getTooltip(line);
            editor.setToolTipText(tooltip.isEmpty() ? null : tooltip);
        });
        scroll.getRowHeader().getView().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int line = editor.getDocument().getDefaultRootElement().getElementIndex(editor.viewToModel2D(new Point(0, e.getY())));
                control.toggleBreakpoint(line(editor, line), line);
                update();
            }
        });
        addTab(new File(path).getName(), null, scroll, path);
    }

    private static String line(JEditorPane editor, int index) {
        return editor.getText().split("\n", -1)[index];
    }

    /**
     * Chooses the tab of a file, after opening it through Control if it has none yet.
     */
    public void open(String path) {
        if (indexOfPath(path) < 0) {
            control.newData(path);
            addFile(path);
        }
        setSelectedIndex(indexOfPath(path));
    }

    /**
     * Closes the current tab. When none is left, the autosave file is opened.
     */
    public void closeCurrent() {
        control.removeData(getPath());
        remove(getSelectedIndex());
        if (getTabCount() == 0) {
            control.newEmptyData();
            addFile(control.getData().getFilePath());
        }
    }

    /**
     * Gives the current tab the name of the path its file was saved as.
     */
    public void rename(String path) {
        setTitleAt(getSelectedIndex(), new File(path).getName());
        setToolTipTextAt(getSelectedIndex(), path);
    }

    private int indexOfPath(String path) {
        for (int index = 0; index < getTabCount(); index++) {
            if (getToolTipTextAt(index).equals(path)) {
                return index;
            }
        }
        return -1;
    }

    public String getPath() {
        return getToolTipTextAt(getSelectedIndex());
    }

    public JEditorPane getCurrentTab() {
        return (JEditorPane) ((JScrollPane) getSelectedComponent()).getViewport().getView();
    }

    /**
     * Shows the current file's marks on its ruler and its messages.
     */
    public void update() {
        updateAreas.update((JPanel) ((JScrollPane) getSelectedComponent()).getRowHeader().getView());
    }

    /**
     * The lines of the current tab.
     */
    public String[] split() {
        return getCurrentTab().getText().split("\n");
    }

    /**
     * The offset at which a line starts.
     *
     * @param index the line's index.
     * @param lines the lines, as split() gives them.
     */
    public int calcOffset(int index, String[] lines) {
        int offset = 0;
        for (int line = 0; line < index; line++) {
            offset += lines[line].length() + 1;
        }
        return offset;
    }
}
