package peltevik.Control;

import java.util.Iterator;

import peltevik.Data.BreakpointList;
import peltevik.Data.Data;
import peltevik.Data.ErrorList;
import peltevik.Data.Item;
import peltevik.Data.WarningList;

/**
 * This class is responsible to put some actions together, that the GUI can use them,
 * to display what it needs.
 */
public class GuiActions {
    Data data;
/**
 * Constructor
 * @param data This data-object is given 
 */
    public GuiActions(Data data) {
        this.data = data;
    }
    /**
     * This method gets all error-messages, depending on the caret's position.
     * @param caretPos Position of the caret, as integer
     * @return the tooltip as String
     */
    public String getTooltip(int caretPos) {
        // Errors take priority over warnings, and warnings over breakpoints. Within one kind the
        // last matching item wins. caretPos is compared directly with the stored line number. With
        // no match the result is "".
        String result = "";
        boolean check = false;
        BreakpointList breakpoints = data.getBreakpoints();
        WarningList warnings = data.getWarnings();
        ErrorList errors = data.getErrors();
        Iterator<Item> eit = errors.getList().listIterator();
        while (eit.hasNext()) {
            Item ePoint = eit.next();
            if (ePoint.getLineNumber() == caretPos) {
                result = ePoint.getContent();
                check = true;
            }
        }
        if (!check) {
            Iterator<Item> wit = warnings.getList().listIterator();
            while (wit.hasNext()) {
                Item wPoint = wit.next();
                if (wPoint.getLineNumber() == caretPos) {
                    result = wPoint.getContent();
                    check = true;
                }
            }
        }
        if (!check) {
            Iterator<Item> bit = breakpoints.getList().listIterator();
            while (bit.hasNext()) {
                Item bPoint = bit.next();
                if (bPoint.getLineNumber() == caretPos) {
                    // The first two characters of the breakpoint content are replaced by "#".
                    result = "#" + bPoint.getContent().substring(2) + "  breakpoint is set on this line";
                }
            }
        }
        return result;
    }
}
