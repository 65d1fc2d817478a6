package peltevik.Control.Play;

import java.util.ArrayList;
import java.util.Collections;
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
        commands = Collections.synchronizedList(new ArrayList<>());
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
        // Pauses 10 ms a round; nothing is sent while the reader's latest line is null.
        while (running) {
            pause();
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
        // Waits for the rL reply, drops its first 12 characters and parses the rest as the register
        // count. Each "$k" is then sent here and its reply awaited. A non-numeric rest leaves
        // localRegister empty, and a reply shorter than 12 characters throws.
        String numberRegisters = reply().substring(12);
        String registers = "";
        try {
            int numbRegisters = Integer.parseInt(numberRegisters);
         
            for (int index = 0; index < numbRegisters; index++) {
                dWrite.write("$" + index);
                registers += reply().substring(5) + "\n";
            }

        } catch (NumberFormatException numberFormatException) {

        }
        localRegister = registers;
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Waits until the reader has put a reply into its local-register buffer, then takes it out.
     */
    private String reply() {
        while (running && dRead.getLocalRegisters().isEmpty()) {
            pause();
        }
        String reply = dRead.getLocalRegisters();
        dRead.deleteLocalRegisters();
        return reply;
    }
}
