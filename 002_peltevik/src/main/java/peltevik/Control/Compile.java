package peltevik.Control;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import peltevik.Data.Data;

/**
 * Runs mmixal on one .mms file and turns its error output into the error and warning lists of the
 * given Data.
 */
public class Compile {
    String filePath;
    String pathMMIX;
    Data data;
    
    /**
     * This constructor takes:
     * filePath, the path to the file, that has to be compiled
     * pathMMIX, the path to mmixal.exe
     * data, the data that holds all information for each given file
     * @param filePath file path as String
     * @param mmixPath directory path to "mmixal.exe"
     * @param data  the data-object, that holds all necessary for each given file
     */
    
    public Compile(String filePath, String mmixPath,Data data){
        this.filePath = filePath;
        this.pathMMIX = mmixPath;
        this.data = data;
        
    }
   /**
    * Set path
    * @param filePath file path as String 
    */
    public void setFilePath(String filePath){
        this.filePath = filePath;
    }
     /**
      * Executes the compiling
      * @return the error output of the assembler, one message per line
      * @throws IOException 
      */
    public String execute() throws IOException{
        // The regex "[\\\\/]" matches either separator. For example "C:\work\prog.mms" gives fileName
        // "prog" (the last four characters are cut) and pathOnly "C:/work/". The path needs at
        // least one separator, or the substring on pathOnly below throws.
        String[] temp = filePath.split("[\\\\/]");
        String fileName = temp[temp.length-1];
        fileName = fileName.substring(0, fileName.length()-4);
        String pathOnly = "";
        for(int index=0; index<temp.length-1; index++){
            pathOnly = pathOnly + temp[index]+"/";
        } 
        
        pathOnly = pathOnly.substring(0, pathOnly.length()-1)+"/";
        // The listing and source names are relative, so they resolve against pathOnly, which is
        // set as the process directory.
        ProcessBuilder pr = new ProcessBuilder(pathMMIX,"-l", fileName+".mml", fileName+".mms");
        pr.directory(new File(pathOnly));
        Process compiler = pr.start();
        InputStream errorStream = compiler.getErrorStream();
        InputStreamReader isr = new InputStreamReader(errorStream);
        BufferedReader br = new BufferedReader(isr);
        String line = br.readLine();
        String errors = "";
        while(line != null){
            
            // Everything up to the name plus seven characters is cut. For example "\"prog.mms\",
            // line 3: x" becomes "line 3: x".
            if(line.indexOf(fileName) >= 0){
                line = line.substring(line.indexOf(fileName)+fileName.length()+1+6);
            }
            errors = errors + line +"\n";
            line = br.readLine();
 
        }
        br.close();
        
        return errors;

    }
    /**
     * This method updates the list of warnings and errors.
     The lists are deleted and rebuilt here.
     * @param errors All warnings and/or errors as one string, with a new line indikator, for each new error/warning
     * @param sourceLines Current sourcecode as String[] to the given file 
     */
    public void updateLists(String errors, String[] sourceLines){
        // Both lists are cleared first, so each compile replaces the earlier results.
        data.getWarnings().deleteElements();
        data.getErrors().deleteElements();
        String[] splitted = errors.split("\n");
        ArrayList<String> lines = Patterns.getNumbersInString(errors);
        if(lines != null){
            int indexRealItem=0;
            for(int index=0;index<splitted.length;index++){
                if(indexRealItem < lines.size()){
                    int number = Integer.parseInt(lines.get(indexRealItem).substring(5))-1;
                    if(number <=sourceLines.length){
                        if(splitted[index].contains("warning") && splitted[index].startsWith("line")){
                            // " warning" is eight characters before the colon. For example "line 7
                            // warning: x" gives "7", stored as 6 (zero-based).
                            int numb = Integer.parseInt(splitted[index].substring(5,splitted[index].indexOf(":")-8))-1;
                            data.getWarnings().addWarning(numb, splitted[index]);
                        }else if(!splitted[index].contains("warning") && splitted[index].startsWith("line")){
                            // For example "line 7: x" is stored as line 6.
                            int numb = Integer.parseInt(splitted[index].substring(5,splitted[index].indexOf(":")))-1;
                            data.getErrors().addError(numb, splitted[index]);
                        }
                        indexRealItem++;
                    }   
                }
                // Undefined symbol messages are always filed under line 0.
                if(splitted[index].contains("undefined symbol")){
                    data.getErrors().addError(0, splitted[index]);
                }                 
            }
        }
    }
    /**
     * Inner class
     * Searches pattern
     */
    static class Patterns {
        /**
         * This method gets the matching elements from an String, with a given RegEx.
         * @param string Source String.
         * @param keyword A RegEx to search for.
         * @return a string list with all patterns from this InputString.
         */
        public static ArrayList<String> getPatternsInString(String string, String keyword) {
            ArrayList<String> matches = new ArrayList<>(10);
            Pattern pat = Pattern.compile(keyword);
            Matcher match = pat.matcher(string);
            while (match.find()) {
                matches.add(match.group());
            }
            return matches;
        }
        /**
         * This method returns all "line N" references found in the given InputString.
         * @param string Source String
         * @return an ArrayList to each match.
         */
        public static ArrayList<String> getNumbersInString(String string) {
            // Matches "line", then one or more spaces, then an optionally signed number with an
            // optional decimal part.
            return getPatternsInString(string, "line +[+-]?\\d+(\\.\\d+)?");
        }
    }    
}
