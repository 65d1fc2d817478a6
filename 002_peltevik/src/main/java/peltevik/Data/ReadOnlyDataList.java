/*
 * Read-only view of a collection of Data entries, looked up by file path, plus shared directory
 * paths and the loaded Opcodes tables.
 */
package peltevik.Data;

import java.util.List;

public interface ReadOnlyDataList {

    String getSystemPath();

    String getJarDirectory();

    String getDirectoryPath();

    Opcodes getOpcodes();

    boolean contains(Data data);

    boolean contains(String fileWithPath);

    ReadOnlyData getReadOnlyData(String fileWithPath);

    List<Data> getReadOnlyList();

    boolean isEmpty();
}
