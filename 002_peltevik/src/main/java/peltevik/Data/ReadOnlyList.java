/*
 * Read-only view of Item entries and the line numbers they carry.
 */
package peltevik.Data;

import java.util.List;

public interface ReadOnlyList {

    List<Item> getReadOnlyList();
    
    int[] getLineNumbers();

    @Override
    public String toString();
}
