/*
 * Warning list whose entries are stored through the inherited BasicList add, keyed by line number.
 */
package peltevik.Data;

public class WarningList extends BasicList implements ReadOnlyList{

    public void addWarning(int lineNumb, String error){
        
        add(lineNumb, error);
    }
}
