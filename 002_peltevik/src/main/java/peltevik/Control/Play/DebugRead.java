/*
 * Runs a thread that reads the process's standard output line by line and keeps what it read for
 * other threads to poll through getters. In normal mode each line goes into outputString with a
 * newline. While the manual-read toggle is on, lines go into localRegisters instead, which
 * SynchronizeWrite drains. close takes the DebugWrite for the same process so the blocked read can
 * return.
 */
package peltevik.Control.Play;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;

public class DebugRead extends Thread {

    private Process process;
    private boolean running;
    private InputStream input;
    private BufferedReader inputBuffered;
    private JTextArea output;
    private String outputString;
    /**
     * When true, incoming lines go to localRegisters instead of outputString; only manualRead
     * flips it.
     */
    private boolean ignore;
    private String line;
    /**
     * Lines read while ignore is on are joined here with no separator between them, until
     * deleteLocalRegisters empties it.
     */
    private String localRegisters;

    public DebugRead(Process process, boolean running, JTextArea output) {
        this.process = process;
        // The boolean is copied, so later changes to the caller's variable do not reach this
        // thread; only close or a failed read ends the loop.
        this.running = running;
        this.output = output;
        this.ignore = false;
        this.input = process.getInputStream();
        // InputStreamReader without a charset decodes with the platform default.
        inputBuffered = new BufferedReader(new InputStreamReader(input));
        localRegisters = "";
    }

    public String getCommandOutput() {
        return this.outputString;
    }

    public void deleteLocalRegisters() {
        this.localRegisters = "";
    }

    public String getActualLine() {
        return this.line;
    }

    @Override
    public void run() {
        outputString = "";
        // The loop ends after close() clears running, or when a read fails. readLine blocks, so
        // close() also writes an empty line to the process, letting the flag be checked again once
        // a line arrives.
        while (running) {
            try {
                line = inputBuffered.readLine();
                // A null line, which readLine returns at end of stream, is added to neither
                // buffer.
                if (!ignore) {
                    if (line != null) {
                        outputString += line + "\n";
                    }
                } else if (line != null) {
                    localRegisters += line;
                }

            } catch (IOException ioe) {
                System.out.println(ioe.getMessage());
                // A read error stops the loop, and the stream is then closed below.
                running = false;
            }

        }
        try {
            input.close();
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }

    public void close(DebugWrite dWrite) {
        this.running = false;
        dWrite.write("");
    }

    public boolean manualReadEnabled() {
        return ignore;
    }

    public String getLocalRegisters() {
        return this.localRegisters;
    }

    public void manualRead() {
        if (ignore == false) {
            ignore = true;
        } else {
            ignore = false;
        }
    }

    /**
     * Returns true once a non-null line has been read, so it is false before the first line and at
     * end of stream.
     */
    public boolean notWorking() {
        if (getActualLine() != null) {
            return true;
        }
        return false;
    }

    /**
     * Reads on the caller's thread from the same reader that run uses; returns "" after an
     * IOException and null at end of stream.
     */
    public String readLine() {
        String line = "";
        try {
            line = inputBuffered.readLine();

        } catch (IOException ex) {
            Logger.getLogger(DebugRead.class.getName()).log(Level.SEVERE, null, ex);

        }

        return line;
    }

}
