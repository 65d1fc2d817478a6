/*
 * An Item list whose addError adds one line-numbered error.
 */
package peltevik.Data;

public class ErrorList extends BasicList implements ReadOnlyList

{

    public void addError(int lineNumb, String error) {
        add(lineNumb, error);
    }
}
