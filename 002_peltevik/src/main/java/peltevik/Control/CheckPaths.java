package peltevik.Control;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;

import peltevik.GUI.PathGUI.PathGUI;

/**
 * This class is responsible to check all paths, that the user
 * has selected with the file chooser.
 * If the paths are invalid or not existant,
 * the PathGUI will be called to open up.
 * It checks mmixal.exe, working directory path and VmbGUI.exe.
 */
public class CheckPaths {
    /**
     * The four paths stay empty strings until one of the read methods fills them in.
     */
    String mmixPath = ""; 
    String workingDirectoryPath = "";
    String vmbPath = "";
    String jarDirectory= "";
    /**
     * Constructor
     */
    public CheckPaths(){}
    
    /**
     * Get method for mmixal.exe
     * @return mmixPath as parsed String
     */
    public String getMmixPath(){
        return mmixPath;
    }
    
    /**
     * Get method for the working directory path
     * @return workingDirectoryPath as parsed String
     */
    public String getWorkingDirectoryPath(){
        return workingDirectoryPath;
    }
    
    /**
     * Get method for VmbGUI.exe
     * @return vmbPath as parsed String
     */
    public String getVmbPath(){
        return vmbPath;
    }
    
    /**
     * Get method for the directory, where this JAR file is located.
     * @return Directory path as String
     */
    public String getJarDirectory(){
        return jarDirectory;
    }
    
    /**
     * Reads the three paths from the properties file and writes the start script for VmbGUI.exe.
     * @return true, if the properties file could be read and holds all three paths
     */
    public boolean readProperties(){
        // The process start directory is taken as the JAR directory. All config and script paths
        // below are built from it with "/" separators.
        File f =  new File(System.getProperty("user.dir"));
        InputStream is = null;
        Properties prop = new Properties();
        jarDirectory = f.toString();
        try {
            // If the properties file is missing or unreadable, the method returns false and only
            // jarDirectory has changed.
            prop.load( new FileInputStream(jarDirectory+"/user/config.properties") );
        } catch (IOException ex) {
            return false;
        }
        mmixPath = prop.getProperty("SystemPath");
        workingDirectoryPath = prop.getProperty("DirectoryPath");
        vmbPath = prop.getProperty("vmbPath");
        // All three keys must be present. The fields already hold what was read, so on false some
        // of them may be null.
        if(mmixPath == null || workingDirectoryPath == null || vmbPath == null ){
            return false;
        }
         // The whole path is quoted so that spaces in it survive cmd. The empty "" after start is
         // the window title, because start would otherwise take the first quoted argument as the
         // title.
         String quotedVmbPath="\""+vmbPath+"\"";
        // bin\startvmb.bat is overwritten on every call. A write failure is ignored and the method
        // still returns true.
        try(FileWriter fw = new FileWriter(jarDirectory+"/bin/startvmb.bat")){
            try(PrintWriter pw = new PrintWriter(fw)){
               
            pw.println("@echo off");
            pw.println("start \"\" " + quotedVmbPath); 
             
        }
        }catch(IOException ex){}
        System.out.println(mmixPath+" "+workingDirectoryPath+" "+vmbPath);
        return true;  
    }
    /**
     * This method checks all three paths, if they are valid or not.
     * If they are valid, it returns true. If one of the paths is invalid,
     * it returns false and opens up the PathGUI class
     * @return boolean Returns true, if all three paths are valid.
     */
    public boolean checkPaths(){
        boolean checkpassed = true;
        File f =  new File(System.getProperty("user.dir"));
        jarDirectory = f.toString();
        System.out.println(jarDirectory);
        // All three files must open. If any is missing, the IOException sets checkpassed to false
        // without opening PathGUI. Only the first line of each file is used.
        try(FileReader fr = new FileReader(jarDirectory+"/user/mmixPath.txt")){
            try(FileReader frDirectory = new FileReader(jarDirectory+"/user/directoryPath.txt")){
                try(FileReader frVmb = new FileReader(jarDirectory+"/user/vmbPath.txt")){
                    try(BufferedReader br = new BufferedReader(fr)){
                        try(BufferedReader brDirectory = new BufferedReader(frDirectory)){
                            try(BufferedReader brVmb = new BufferedReader(frVmb)){
                                String directoryLine = brDirectory.readLine();  
                                String line = br.readLine();
                                String vmb = brVmb.readLine();
                                System.out.println(directoryLine);
                                System.out.println(line);
                                System.out.println(vmb);
                                // The fields change only when all three lines are present.
                                // Otherwise they keep their earlier values, and PathGUI opens with
                                // the JAR directory shown.
                                if(!(line == null || directoryLine == null || vmb == null)){
                                    this.mmixPath = line;
                                    this.workingDirectoryPath = directoryLine;
                                    this.vmbPath = vmb;
                                }
                                else{
                                    checkpassed = false;
                                    PathGUI pathGui = new PathGUI(false,null);
                                    pathGui.setVisible(true);
                                    pathGui.setArea(jarDirectory);
                                }
                            }
                        }
                    }
                }
            }
        }catch(IOException ex){
            checkpassed = false;
        }
        if(vmbPath.contains(" ")){
           // quote the path segment that contains the space
           String first=this.vmbPath.substring(0, this.vmbPath.indexOf(" "));
           String second=this.vmbPath.substring(this.vmbPath.indexOf(" "), this.vmbPath.length());
           int indexFirstWord = first.lastIndexOf(File.separator);
           int indexLastWord = second.indexOf(File.separator);
           String quoted= this.vmbPath.substring(0, indexFirstWord)+File.separator+"\"";
           quoted=quoted+this.vmbPath.substring(indexFirstWord+1, first.length()+indexLastWord)+"\""+this.vmbPath.substring(first.length()+indexLastWord);
           this.vmbPath=quoted;
           System.out.println(this.vmbPath);
        }
        // The script is rewritten whether or not the check passed. Here the path is written as it
        // stands after the step above, with no empty title argument.
        try(FileWriter fw = new FileWriter(jarDirectory+"/bin/startvmb.bat")){
            try(PrintWriter pw = new PrintWriter(fw)){
               
            pw.println("@echo off");
            pw.println("start " + this.vmbPath); 
             
        }
        }catch(IOException ex){}
        return checkpassed;
    }
}
