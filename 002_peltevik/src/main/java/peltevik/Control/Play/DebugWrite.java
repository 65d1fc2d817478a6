/*
 * Sends text commands to a process's standard input, one per line, flushing each so the process
 * receives it without waiting for the buffer to fill.
 */
package peltevik.Control.Play;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class DebugWrite extends Thread {

    Process process;
    boolean running;
    PrintWriter writer;

    public DebugWrite(Process process, boolean running) {
        this.process = process;
        this.running = running;
        writer = new PrintWriter(new OutputStreamWriter(process.getOutputStream()));
    }

    @Override
    public void run() {
        while (running) {

        }
    }

    public void write(String command) {
        writer.println(command);
        writer.flush();
    }

    public void close() {
        writer.close();
    }
}
