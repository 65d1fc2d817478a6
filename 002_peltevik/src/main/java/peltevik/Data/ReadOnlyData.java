/*
 * Read-only view of one file's warning, error and breakpoint lists, its path and its contents.
 */
package peltevik.Data;

public interface ReadOnlyData {

    ReadOnlyList getWarnings();
    
    ReadOnlyList getErrors();
    
    ReadOnlyList getBreakpoints();
    
    String getFilePath();
    
    String readFile();
}
