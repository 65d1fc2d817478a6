package peltevik.Control.Play;

import java.io.File;
import java.io.IOException;

import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

import peltevik.GUI.RegisterGui;

/**
 * Starts the motherboard script and mmixcpu for one source file, then copies the reader's output
 * into the console every 100 ms until close().
 */
public class Play extends Thread {

    Process processMotherboard;
    ProcessBuilder mmixcpu;
    Process mmixcpuProcess;
    String out;
    String filePath;
    JTextArea console;
    boolean running;
    boolean debugOn;
    DebugWrite dWrite;
    DebugRead dRead;
    SynchronizeWrite synchWrite;
    RegisterGui registerGui;

    public Play(JTextArea console, RegisterGui registerGui, boolean debugOn, String filePath) {
        this.console = console;
        this.debugOn = debugOn;
        this.filePath = filePath;
        this.registerGui = registerGui;
        // Builds the containing folder of a path with either separator, without a trailing one:
        // "C:\a\b.mms" gives "C:/a".
        String[] temp = filePath.split("[\\\\/]");
        String directory = "";
        for (int index = 0; index < temp.length - 1; index++) {
            if (index < temp.length - 2) {
                directory += temp[index] + "/";
            } else {
                directory += temp[index];
            }
        }
        running = true;
        try {
            String fileName = temp[temp.length - 1];
            // Cuts at the first dot, so "prog.v2.mms" gives "prog". A name without a dot throws
            // StringIndexOutOfBoundsException.
            fileName = fileName.substring(0, fileName.indexOf("."));
            processMotherboard = Runtime.getRuntime().exec("bin" + File.separator + "startvmb.bat");

            // Debug mode only adds -i. Both variants run mmixcpu from PATH in the source's folder.
            if (debugOn) {
                mmixcpu = new ProcessBuilder("mmixcpu", "-i", fileName);
                mmixcpu.directory(new File(directory).getAbsoluteFile());
                mmixcpuProcess = mmixcpu.start();
            } else {
                mmixcpu = new ProcessBuilder("mmixcpu", fileName);
                mmixcpu.directory(new File(directory).getAbsoluteFile());
                mmixcpuProcess = mmixcpu.start();
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        // If starting failed, mmixcpuProcess is still null and these constructors throw.
        dWrite = new DebugWrite(mmixcpuProcess, running);
        dRead = new DebugRead(mmixcpuProcess, running, console);
        synchWrite = new SynchronizeWrite(dRead, dWrite);
    }

    @Override
    public void run() {
        dRead.start();
        synchWrite.start();
        if (debugOn) {
            console.setText("mmix>");

        }
        String lastText = "";
        String lastRegisters = null;
        while (running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
            // The console is reset only when the output changed. ALWAYS_UPDATE during setText
            // moves the caret to the end so the newest output stays visible.
            if (!lastText.equals(synchWrite.getCommandOutput())) {
                DefaultCaret caret = (DefaultCaret) console.getCaret();
                caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
                console.setText(dRead.getCommandOutput());
                lastText = dRead.getCommandOutput();
                caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
            }
            // Each register read gives a new string, so a reference change means a new read.
            if (synchWrite.getLocalRegister() != lastRegisters) {
                lastRegisters = synchWrite.getLocalRegister();
                registerGui.setRegisters(lastRegisters);
            }

        }
        dWrite.close();
        dRead.close(dWrite);
    }

    public void doCommand(String command) {
        synchWrite.writeCommand(command, false);

    }

    public DebugWrite getDebugWrite() {
        return this.dWrite;
    }

    /**
     * Besides destroying both started processes, this force-kills the cmd.exe shells that the
     * script started and every process with the image names below.
     */
    public void close() {
        running = false;
        synchWrite.close();
        // The shells are found while the script still runs; once it is gone they are not its
        // descendants any more.
        processMotherboard.descendants().filter(p -> p.info().command().orElse("").endsWith("cmd.exe"))
                .forEach(ProcessHandle::destroyForcibly);
        processMotherboard.destroy();
        mmixcpuProcess.destroy();
        try {
            Runtime.getRuntime().exec("taskkill /F /IM mother.exe");
            Runtime.getRuntime().exec("taskkill /F /IM keyboard.exe");
            Runtime.getRuntime().exec("taskkill /F /IM ram.exe");
            Runtime.getRuntime().exec("taskkill /F /IM rom.exe");
            Runtime.getRuntime().exec("taskkill /F /IM button.exe");
            Runtime.getRuntime().exec("taskkill /F /IM timer.exe");
            Runtime.getRuntime().exec("taskkill /F /IM winvram.exe");
            Runtime.getRuntime().exec("taskkill /F /IM mmixcpu.exe");
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }

    }

}
