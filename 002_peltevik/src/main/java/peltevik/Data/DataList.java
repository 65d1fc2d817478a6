/*
 * Keeps the open files' Data objects in insertion order, one per path, together with the
 * configured paths and one Opcodes loaded from the jar directory, which every Data created here
 * receives. Lookups by path scan the list comparing getFilePath, while contains(String) and
 * addData build a new Data and rely on its path-based equals.
 */
package peltevik.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataList implements ReadOnlyDataList {

    private final ArrayList<Data> dataList;
    private String systemPath, directoryPath, jarDirectory;
    private Opcodes opcodes;

    public DataList(String systemPath, String directoryPath, String jarDirectory) {
        this.systemPath = systemPath;
        this.directoryPath = directoryPath;
        this.jarDirectory = jarDirectory;
        dataList = new ArrayList<>();
        opcodes = new Opcodes(jarDirectory);

    }

    @Override
    public List<Data> getReadOnlyList() {
        return Collections.unmodifiableList(dataList);
    }

    @Override
    public String getSystemPath() {
        return this.systemPath;
    }

    @Override
    public String getDirectoryPath() {
        return this.directoryPath;
    }

    @Override
    public String getJarDirectory() {
        return this.jarDirectory;
    }

    @Override
    public Opcodes getOpcodes() {
        return this.opcodes;
    }

    @Override
    public boolean contains(Data data) {
        return dataList.contains(data);
    }

    @Override
    public boolean contains(String filePath) {
        // The temporary Data only serves as a key, since Data equality compares paths alone.
        return dataList.contains(new Data(opcodes, filePath, jarDirectory));
    }

    public Data getData(String filePath) {
        for (Data data : dataList) {
            if (data.getFilePath().equals(filePath)) {
                return data;
            }
        }
        // Null means no entry has this exact path string.
        return null;
    }

    public Data getData(int index) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return dataList.get(index);
    }

    @Override
    public ReadOnlyData getReadOnlyData(String filePath) {
        for (Data data : getReadOnlyList()) {
            if (data.getFilePath().equals(filePath)) {
                return data;
            }
        }
        return null;
    }

    public boolean removeData(String filePath) {
        boolean result = false;
        for (int i = 0; i < dataList.size(); i++) {
            Data data = dataList.get(i);
            if (data.getFilePath().equals(filePath)) {
                // remove(Object) drops the first element equal to data, which is this one;
                // stepping i back keeps the element that slides into this index from being
                // skipped. The result is true if any element was removed.
                result = dataList.remove(data);
                i--;
            }
        }
        return result;
    }

    public void addData(String filePath) {
        final Data data = new Data(opcodes, filePath, jarDirectory);
        // A second add of the same path changes nothing.
        if (!dataList.contains(data)) {
            dataList.add(data);
        }
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

}
