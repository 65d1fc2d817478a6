package peltevik.Control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import peltevik.Data.Data;

/** Assembling, breakpoints, Save as and the session, through Control with the mmixal stand-in. */
public class ControlTest {

    static final String[] PROGRAM = {
        "\tLOC\t#100",
        "Main\tSET\t$1,5",
        "Unused\tFOO\t$1",
        "\tTRAP\t0,Halt,0",
        "% a comment",
        "Lonely\tSET\t$2,1"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Control control;
    private String path;

    /** A Control without user/lastData, as at a first start, with one file open. */
    public static Control newControl(File workingDirectory) {
        // mkdirs makes sure the user folder exists, and deleting lastData makes Control start as
        // on a first start.
        new File("user").mkdirs();
        new File("user/lastData").delete();
        return new Control(System.getProperty("stubs.dir") + "/mmixal", workingDirectory.getPath(), System.getProperty("peltevik.dir"));
    }

    @Before
    public void setUp() {
        control = newControl(folder.getRoot());
        path = folder.getRoot() + "/prog.mms";
        // Opening prog.mms makes it the current Data that each test works on.
        control.newData(path);
    }

    @Test
    public void assembleMarksErrorsAndWarningsWithTheErrorFirst() {
        control.update(PROGRAM);
        assertArrayEquals(new int[]{3}, control.getData().getErrors().getLineNumbers());
        assertArrayEquals(new int[]{3, 6}, control.getData().getWarnings().getLineNumbers());
        assertEquals("line 3: unknown operation code `FOO'", control.getActions().getTooltip(2));
        assertEquals("line 6 warning: label `Lonely' is never used", control.getActions().getTooltip(5));
        assertEquals("", control.getActions().getTooltip(1));
    }

    @Test
    public void breakpointTogglesOnAnInstructionLineOnly() {
        control.update(PROGRAM);
        control.toggleBreakpoint(PROGRAM[1], 1);
        control.toggleBreakpoint(PROGRAM[4], 4);
        assertArrayEquals(new int[]{2}, control.getBreakPoints().getLineNumbers());
        // The tooltip starts with #100, the LOC address of the first instruction.
        assertEquals("#100  breakpoint is set on this line", control.getActions().getTooltip(1));
        control.toggleBreakpoint(PROGRAM[1], 1);
        assertArrayEquals(new int[0], control.getBreakPoints().getLineNumbers());
        int open = control.getDataList().getReadOnlyList().size();
        // Opening a path that is already open adds no second Data.
        control.newData(path);
        assertEquals(open, control.getDataList().getReadOnlyList().size());
    }

    @Test
    public void saveAsThenAssembleWorksOnTheNewFile() {
        // After Save as, assembling writes renamed.mml next to the new name and no prog.mml is
        // created.
        control.setPath(folder.getRoot() + "/renamed.mms", PROGRAM);
        control.update(PROGRAM);
        assertTrue(new File(folder.getRoot(), "renamed.mml").exists());
        assertFalse(new File(folder.getRoot(), "prog.mml").exists());
        assertArrayEquals(new int[]{3}, control.getData().getErrors().getLineNumbers());
    }

    @Test
    public void closeThenANewControlReopensTheSession() {
        String other = folder.getRoot() + "/other.mms";
        control.newData(other);
        control.changeData(path);
        // The caret position 42 is stored with the session and read back by the next Control.
        control.close(42);
        Control next = new Control(control.getMMIXPath(), control.getWorkingDirectoryPath(), System.getProperty("peltevik.dir"));
        List<String> paths = new ArrayList<>();
        for (Data data : next.getDataList().getReadOnlyList()) {
            paths.add(data.getFilePath());
        }
        assertEquals(path, next.getLastOpenedFile());
        assertEquals(path, next.getData().getFilePath());
        assertEquals(42, next.getLastCaretPosition());
        // The session keeps the files in this order, with autosave.mms between them although the
        // test never opened it.
        assertEquals(Arrays.asList(path, folder.getRoot() + "/autosave.mms", other), paths);
    }
}
