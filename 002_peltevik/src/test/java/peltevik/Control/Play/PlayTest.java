/*
 * Runs the assembled PROGRAM through Play and checks the results. A test runs it either as a plain
 * run or under the debugger, then checks what reaches the console text area and the register
 * reader. Before each test, setUp copies startvmb.bat into a local bin directory, builds a Control
 * on a temporary folder and writes PROGRAM into a new prog.mms there. The start helper then
 * launches Play. Output arrives asynchronously, so each check polls through await, and tearDown
 * closes Play.
 */
package peltevik.Control.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import peltevik.Control.Control;
import peltevik.Control.ControlTest;
import peltevik.GUI.RegisterGui;

/** Run, debug and the register read, with the mmixal, mmixcpu, start and vmb stand-ins. */
public class PlayTest {

    /**
     * Main starts at #100 and each instruction takes four bytes, so the LDA at index 6 sits at
     * #108, the address the debug test expects. SET $0,3 and SET $1,5 supply the register values
     * read back later.
     */
    static final String[] PROGRAM = {
        "\tLOC\tData_Segment",
        "\tGREG\t@",
        "Text\tBYTE\t\"Hello\",10,0",
        "\tLOC\t#100",
        "Main\tSET\t$0,3",
        "\tSET\t$1,5",
        "\tLDA\t$255,Text",
        "\tTRAP\t0,Fputs,StdOut",
        "\tTRAP\t0,Halt,0"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final JTextArea console = new JTextArea();
    private Control control;
    private String path;
    private Play play;

    @Before
    public void setUp() throws IOException {
        new File("bin").mkdirs();
        // The copy keeps bin/startvmb.bat present under the working directory and replaces any
        // copy left by an earlier test.
        Files.copy(Paths.get(System.getProperty("peltevik.dir"), "bin", "startvmb.bat"), Paths.get("bin", "startvmb.bat"),
                StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        control = ControlTest.newControl(folder.getRoot());
        path = folder.getRoot() + "/prog.mms";
        control.newData(path);
        control.update(PROGRAM);
    }

    @After
    public void tearDown() {
        play.close();
    }

    private void start(boolean debug) {
        play = new Play(console, new RegisterGui(), debug, path);
        play.start();
        if (debug) {
            // Breakpoints go out through Play's debug writer, so they are sent only after start
            // and only in debug mode.
            control.writeBreakpointsToDebug(play.getDebugWrite());
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 100 ms for at most 300 tries, about 30 seconds, before giving up.
        for (int tries = 0; tries < 300 && !condition.getAsBoolean(); tries++) {
            Thread.sleep(100);
        }
        // A final check makes a timeout fail the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void runShowsTheOutputInTheConsole() throws InterruptedException {
        start(false);
        await(() -> console.getText().startsWith("Hello\n"));
    }

    @Test
    public void debugStopsAtTheBreakpointAndAnswersCommands() throws InterruptedException {
        // The breakpoint is toggled by the line's text and its index in PROGRAM.
        control.toggleBreakpoint(PROGRAM[6], 6);
        start(true);
        play.doCommand("c");
        await(() -> console.getText().contains("breakpoint reached at #108"));
        play.doCommand("$1");
        await(() -> console.getText().contains("$1:  5"));
    }

    @Test
    public void rLReadsTheLocalRegisters() throws InterruptedException {
        start(true);
        // Two steps execute SET $0,3 and SET $1,5, so rL is expected to report "3\n5\n".
        play.doCommand("s");
        play.doCommand("s");
        play.doCommand("rL");
        await(() -> play.synchWrite.getLocalRegister() != null);
        assertEquals("3\n5\n", play.synchWrite.getLocalRegister());
    }
}
