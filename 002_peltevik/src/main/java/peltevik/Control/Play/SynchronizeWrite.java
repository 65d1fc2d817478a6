package peltevik.Control.Play;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues commands and sends each one only after the reader has seen output. Commands containing
 * "rL" route their reply into the reader's local-register buffer.
 */
public class SynchronizeWrite extends Thread {

    DebugRead dRead;
    DebugWrite dWrite;
    List<String> commands;
    boolean running;
    private String localRegister;

    public SynchronizeWrite(DebugRead dRead, DebugWrite dWrite) {
        this.dRead = dRead;
        this.dWrite = dWrite;
        commands = new ArrayList<>();
        running = true;
    }
    
    public String getLocalRegister() {
        return localRegister;
    }

    /**
     * Manual commands get an "m" prefix, so "$3" is queued as "m$3".
     */
    public void writeCommand(String command, boolean manual) {
        if (manual) {
            commands.add("m" + command);
        } else {
            commands.add(command);
        }

    }

    public void close() {
        running = false;
    }

    /**
     * Takes commands first in, first out. An empty string means the queue was empty.
     */
    private String getNextCommand() {
        String result = "";
        if (!commands.isEmpty()) {
            result = commands.get(0);
            commands.remove(0);
        }
        return result;
    }

    public String getCommandOutput() {
        return dRead.getCommandOutput();
    }

    @Override
    public void run() {
        // Loops without pausing; nothing is sent while the reader's latest line is null.
        while (running) {
            if (dRead.notWorking()) {
                final String command = getNextCommand();
                if (!command.isEmpty()) {
                    if (command.contains("rL")) {
                        if (dRead.manualReadEnabled() == false) {
                              dRead.manualRead();
                              dWrite.write(command);
                        }else {
                             dWrite.write(command);
                        }
                      
                        localRegister();
                    } else {
                       
                        // Any other command clears the register buffer and leaves manual read
                        // before it is sent.
                        dRead.deleteLocalRegisters();
                        if (dRead.manualReadEnabled()) {
                            System.out.println("i should write");
                            dRead.manualRead();
                           
                            dWrite.write(command);
                        } else {
                              dWrite.write(command);
                        }
                        
                    }
                }
            }
        }
    }

    private void localRegister() {
        // Drops the first 12 characters and parses the rest as the register count. A non-numeric
        // rest leaves localRegister empty, and a reply shorter than 12 characters throws.
        String numberRegisters = dRead.getLocalRegisters().substring(12);
        dRead.deleteLocalRegisters();
       
        localRegister = "";
        try {
            int numbRegisters = Integer.parseInt(numberRegisters);
         
            for (int index = 0; index < numbRegisters; index++) {
                writeCommand("$" + index, true);
                localRegister += dRead.getLocalRegisters().substring(5) + "\n";
            }

        } catch (NumberFormatException numberFormatException) {

        }
       dRead.deleteLocalRegisters();

    }
}
