/*
 * Keeps Item entries, each a line number with text, for its subclasses, and offers a read-only
 * view, a newline-joined text dump and a line-number array.
 */
package peltevik.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BasicList {

    private List<Item> list;

    public BasicList() {
        list = new ArrayList<>();
    }

    public void add(int lineNumb, String error) {
        list.add(new Item(lineNumb, error));
    }

    public void deleteElements() {
        list.clear();
    }

    public List<Item> getReadOnlyList() {
        return Collections.unmodifiableList(list);
    }

    /**
     * Returns the live list, so changes made through it, as subclasses make, affect this object.
     */
    public List<Item> getList() {
        return this.list;
    }

    @Override
    public String toString() {
        String result = "";
        for (Item temp : getList()) {
            result += temp.getContent() + "\n";
        }
        return result;
    }

    public int[] getLineNumbers() {
        int[] numbers = new int[list.size()];
        int index = 0;

        for (Item toWrite : list) {

            // Each number comes out one higher than stored: an item at 0 gives 1.
            numbers[index] = toWrite.getLineNumber() + 1;
            index++;
        }
        return numbers;
    }
}
