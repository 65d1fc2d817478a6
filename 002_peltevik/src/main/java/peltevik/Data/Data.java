/*
 * Holds one source file's state: its path, the editor's current lines, its breakpoint, error and
 * warning lists, and the listing file kept next to it. save writes the lines given to
 * setSourcecode to the path, and readFile returns the file as one newline-joined string, falling
 * back to ide/standardFile.txt under the jar directory when the path cannot be read. Equality and
 * hash depend only on the path, so collections treat two objects with the same path as one.
 */
package peltevik.Data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Data implements ReadOnlyData {

    /**
     * Listing lines from the last getMmlFile call.
     */
    private List<String> mmlFile;
    /**
     * Must be set through setSourcecode before save, which walks every entry.
     */
    private String[] sourceCode;
    private final BreakpointList breakpoints;
    private final ErrorList errors;
    private final WarningList warnings;
    private String filePath;
    private String jarDirectory;

    public Data(Opcodes opcodes, String filePath, String jarDirectory) {
        breakpoints = new BreakpointList(opcodes);
        errors = new ErrorList();
        warnings = new WarningList();
        this.filePath = filePath;
        this.jarDirectory = jarDirectory;
    }

    public void setPath(String path) {
        this.filePath = path;
        // Switching path saves at once to the new file; the result of save is not used.
        save();
    }

    public boolean save() {
        boolean result = false;
        // Overwrites the file as UTF-8 and ends each line with the platform separator; true only
        // if every line was written without an IOException.
        try (FileWriter fw = new FileWriter(filePath, StandardCharsets.UTF_8);
                BufferedWriter bw = new BufferedWriter(fw);) {
            for (int index = 0; index < sourceCode.length; index++) {
                bw.write(sourceCode[index]);
                bw.newLine();
            }
            result = true;
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        return result;
    }

    @Override
    public String readFile() {

        String result = "";
        File fileDir = new File(filePath);
        // Reads as UTF-8, while the fallback FileReader below uses the platform default charset.
        try (InputStreamReader fr = new InputStreamReader(new FileInputStream(fileDir), "UTF-8");
                BufferedReader br = new BufferedReader(fr)) {

            String line;
            while ((line = br.readLine()) != null) {
                result += line + "\n";
            }
        } catch (IOException ioe) {
            System.out.println("Data.java - readFile() - file not found . loading standardfile");
            try (FileReader reader = new FileReader(jarDirectory + "/ide/standardFile.txt");
                    BufferedReader br = new BufferedReader(reader);) {
                String line;
                while ((line = br.readLine()) != null) {
                    result += line + "\n";
                }
            } catch (IOException ex) {
                System.out.println(ex.getMessage());
            }
        }
        return result;
    }

    public void setSourcecode(String[] sourcecode) {
        this.sourceCode = sourcecode;
    }

    public String[] getSourcecode() {
        return this.sourceCode;
    }

    private List<String> readMML() {
        List<String> result = new ArrayList<>();
        String path = filePath;
        // Every ".mms" in the path becomes ".mml", so "a/b.mms" gives "a/b.mml"; a read failure
        // returns an empty list.
        path = path.replace(".mms", ".mml");
        try (FileReader reader = new FileReader(path);
                BufferedReader br = new BufferedReader(reader);) {
            String line;

            while ((line = br.readLine()) != null) {
                result.add(line);
            }

        } catch (IOException e) {
            System.out.println(e.getLocalizedMessage());
        }
        return result;

    }

    @Override
    public WarningList getWarnings() {
        return this.warnings;
    }

    @Override
    public ErrorList getErrors() {
        return this.errors;
    }

    @Override
    public BreakpointList getBreakpoints() {
        return this.breakpoints;
    }

    @Override
    public String getFilePath() {
        return this.filePath;
    }

    public String[] getMmlFile() {
        // Rereads the listing on each call and keeps it in mmlFile.
        mmlFile = readMML();
        String[] result = new String[mmlFile.size()];
        for (int index = 0; index < mmlFile.size(); index++) {
            result[index] = mmlFile.get(index);
        }
        return result;
    }

    /**
     * Hashes only the path, which equals compares.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        // Objects.hashCode gives 0 for a null path, so a null path hashes to 291.
        hash = 97 * hash + Objects.hashCode(this.filePath);
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other.getClass() != this.getClass()) {
            return false;
        }
        // Different hashes mean different paths, so this exits before comparing the strings.
        if (other.hashCode() != this.hashCode()) {
            return false;
        }

        Data second = (Data) other;
        if (this.getFilePath().equals(second.getFilePath())) {
            return true;
        }
        return result;
    }

}
