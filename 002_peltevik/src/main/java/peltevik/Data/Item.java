/*
 * Pairs a line number with text. Two items are equal only when both the text and the number match,
 * which the duplicate check in BreakpointList.createBreakpoint relies on.
 */
package peltevik.Data;

public class Item {

    private int lineNumber;
    private String content;

    public Item(int lineNumber, String content) {
        this.content = content;
        this.lineNumber = lineNumber;
    }

    public int getLineNumber() {
        return this.lineNumber;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public boolean equals(Object that) {
        Item other = (Item) that;
        if (!this.getContent().equals(other.getContent())) {
            return false;
        }
        if (this.getLineNumber() != other.getLineNumber()) {
            return false;
        } else {
            return true;
        }
    }
}
