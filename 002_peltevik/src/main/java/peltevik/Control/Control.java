package peltevik.Control;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import peltevik.Control.Play.DebugWrite;
import peltevik.Data.Data;
import peltevik.Data.DataList;
import peltevik.Data.ReadOnlyData;
import peltevik.Data.ReadOnlyDataList;
import peltevik.Data.ReadOnlyList;
import peltevik.GUI.UpdateAreas;

/**
 * Holds the open files and the current one. Every switch of the current file builds a new
 * GuiActions and Compile bound to it.
 */
public class Control {

    private DataList dataList;
    private Data currentData;
    private GuiActions guiActions;
    private UpdateAreas updateData;
    private Compile compile;
    private int caretPosition;
    private String firstFile;
    private String jarDirectory;
    
    /**
     * This is the Control-class's consturctor.
     * It takes three incoming string parameters to handle this input.
     * First: The simulator program mmixal.exe
     * Second: The current working directory path
     * Third: The current location, where the IDE was started and unzipped
     * @param mmixPath first incoming parameter, mmix-simulator
     * @param workingDirectoryPath the second incoming parameter,user's working directory, where new .mms-files can be saved.
     * @param jarDirectory the third incoming parameter, which holds the directory, where this jar-file was started.
     */
    public Control(String mmixPath, String workingDirectoryPath,String jarDirectory) {
        // initData creates dataList, which the emptiness check needs. It does not read the
        // jarDirectory field, so setting that field afterwards is fine. If lastData named no
        // files, a blank autosave file becomes current.
        initData(mmixPath, workingDirectoryPath, jarDirectory);
        this.jarDirectory=jarDirectory;
        if(dataList.isEmpty()){
            newEmptyData();   
        }

    }
    
    
    public void writeBreakpointsToDebug(DebugWrite handler){
        currentData.getBreakpoints().writeToDebug(handler);
    }
    
    
    /**
     * This function gives the associated path to the simulator.
     * @return the path to the simulator (mmix-simulator)
     */
    public String getMMIXPath() {
        return dataList.getSystemPath();
    }

    /**
     * This function gives the current working directory path
     * @return the working directory path of the user.
     */
    public String getWorkingDirectoryPath() {
        return dataList.getDirectoryPath();
    }

    /**
     * This function returns the GuiActions-object of the current Data.
     * @return the GuiActions-object of the current Data.
     */
    public GuiActions getActions() {
        return guiActions;
    }

    /**
     * This function returns the DataList, which is held as a ReadOnlyDataList interface-object.
     * @return Returns the saved DataList-Object.
     */
    public ReadOnlyDataList getDataList() {
        return dataList;
    }

    /**
     * Adds a Data-Object to the current DataList by knowing its comming path.
     * If the Data-Object already exist by having the same path, then this Data-object will not be added due to prevent doubles.
     * The current instance of Data will be changed also.
     * @param filePath the path to the, which is intended as the currentData
     */
    public void newData(String filePath) {
        // This Data is built only to test membership. If an equal Data is already listed, nothing
        // happens, not even a switch to it.
        Data data = new Data(dataList.getOpcodes(), filePath, jarDirectory);
        if(!dataList.contains(data)){
            dataList.addData(filePath);
            changeData(filePath);
        }
    }

    /**
     * This method creates a new empty data-object at the autosave path in the working directory
     * and adds it to the dataList.
     */
    public void newEmptyData() {
        // The path is always the same autosave file in the working directory. Unlike newData,
        // there is no contains check before adding.
        String newPath =getWorkingDirectoryPath() + "/autosave" + ".mms";
        dataList.addData(newPath);
        changeData(newPath);
    }

    /**
     * This function is called if data has to be deleted from the DataList.
     */
    public void removeData(String filePath) {
        dataList.removeData(filePath);
    }

    /**
     * This functions change the current context of Data.
     * @param filePath contextfilePath of a Data-object, which also holds the data for each sourcecode-file.
     */
    public void changeData(String filePath) {
        // GuiActions and Compile are rebuilt here so that tooltips and compiles refer to the new
        // current file.
        this.currentData = dataList.getData(filePath);       
        guiActions = new GuiActions(this.currentData);
        this.compile = new Compile(filePath, dataList.getSystemPath(),currentData);

    }

    /**
     * This function sets the filePath, which is associated to the current context (the current chosen item in the treeView).
     * @param path otherwise called by chosen files by the filechooser. This path is used to set to the context-Data.
     * @param sourcecode Each line, which belongs to this file has to be saved here.
     */
    public void setPath(String path, String[] sourcecode) {
        currentData.setSourcecode(sourcecode);
        currentData.setPath(path);
        compile.setFilePath(path);
    }
    
    /**
     * This function returns the last caret position.
     * This is set only on start up.
     * @return the last caret position
     */
    public int getLastCaretPosition() {
        return this.caretPosition;
    }

    /**
     * This function returns the path of the last opened file.
     * This is also set only on start up.
     * @return the path to the last opened file
     */
    public String getLastOpenedFile() {
        return this.firstFile;
    }

    /**
     * This function returns the ReadOnlyList, which holds the current breakpoints.
     * @return the ReadOnlyList, which holds the current breakpoints.
     */
    public ReadOnlyList getBreakPoints() {
        return currentData.getBreakpoints();
    }

    /**
     * This function is called, if the user hits on the breakpoints area.
     * If the breapoint is switched on, the breakpoint will be removed. Otherwise, the breakpoint will be setted on this line.
     * @param line the command line, where the breakpoint will be setted
     * @param numb the line number, where the command is located.
     */
    public void toggleBreakpoint(String line, int numb) {
        currentData.getBreakpoints().createBreakpoint(line, numb, currentData.getMmlFile());

    }

    /**
     * This method gives the current instance of Data.
     * @return the current Data-object, whch the user is currently working on.
     */
    public ReadOnlyData getData() {
        return currentData;
    }

    /**
     * This function initilise this class.
     * It reads the last caret position and the last opened files from the file "user/lastData".
     */
    private void initData(String mmixPath, String workingDirectoryPath, String jarDirectory) {
        // lastData holds, per line: the caret position, the current file, then the other open
        // files, in the order saveData writes them. The relative path resolves against the process
        // working directory.
        try (FileReader fr = new FileReader("user/lastData")) {
            try (BufferedReader br = new BufferedReader(fr)) {
                dataList = new DataList(mmixPath, workingDirectoryPath,jarDirectory);
                try {
                    // A non-numeric or missing first line (parseInt on null also throws
                    // NumberFormatException) leaves caretPosition at 0, and reading continues.
                    this.caretPosition = Integer.parseInt(br.readLine());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                firstFile = br.readLine();
                if (firstFile != null) {
                    dataList.addData(firstFile);
                    // Only the first listed file becomes current. The rest are only added.
                    changeData(firstFile);
                    String next;
                    while (((next = br.readLine()) != null)) {
                        dataList.addData(next);
                    }
                }
            }
        } catch (IOException ex) {
            // Without lastData the list starts empty, the caret at 0 and firstFile null.
            dataList = new DataList(mmixPath, workingDirectoryPath,jarDirectory);
            System.out.println(ex.getMessage());
        }
    }

    /**
     * This method takes the current instance of Data and the current caret position out of the context of code area and saves in into a date,
     * which has to be load in the next start up. 
     * If the application close event happens or a file schould be opened (to apply the current context-file to a new file), the method has to be executed.
     * @param caretPosition that is the position of the caret in the container of the code area
     */
    public void saveData(int caretPosition) {
        try (FileWriter writer = new FileWriter("user/lastData")) {
            try (PrintWriter bw = new PrintWriter(writer)) {
                bw.println(caretPosition);
                if (currentData != null) {
                    bw.println(currentData.getFilePath());
                }
                for (int index = 0; index < dataList.getReadOnlyList().size(); index++) {
                    // The reference comparison skips the current Data, which was already written
                    // on the second line.
                    if (dataList.getData(index) != currentData) {
                        bw.println(dataList.getData(index).getFilePath());
                    }
                }
            }
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Saves the data when the application is closed, the same as the saveData-method.
     * @param caretPosition the caret position of the administrated code of the file.
     */
    public void close(int caretPosition) {
        saveData(caretPosition);
    }

    /**
     * This method updates the given array as the current source code in context to an Data-object for saving this array of code lines in it.
     * @param sourceLines an array of each line of code at the current context
     */
    public void update(String[] sourceLines) {
        // The source is saved before the assembler starts, because the assembler works on the file
        // path rather than on the editor text.
        currentData.setSourcecode(sourceLines);
        currentData.save();
        try {
            String errors = compile.execute();
            compile.updateLists(errors, sourceLines);
        } catch (IOException e) {
            // On failure the error and warning lists keep their earlier contents.
            System.err.println(e.getMessage());
        }
    }
}
