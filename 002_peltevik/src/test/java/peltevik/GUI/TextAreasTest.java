/*
 * Builds the tab set used by the main window on a Control in a temporary folder, with that
 * folder's autosave.mms open in the first tab. The test opens a new file in a tab and switches
 * Control's current data to it. It then reopens the autosave file in a second tab, closes both
 * tabs in turn and checks the tab count and the current file path.
 */
package peltevik.GUI;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import peltevik.Control.Control;
import peltevik.Control.ControlTest;

/** The tabs of the open files, as the main window uses them. */
public class TextAreasTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Tabs on a Control without user/lastData: its autosave file is open. */
    public static TextAreas newTextAreas(Control control) {
        return new TextAreas(control, new UpdateAreas(control, new JTextArea()), new JTextArea());
    }

    @Test
    public void openChoosesOrAddsATabAndClosingTheLastOpensTheAutosaveFile() {
        // The Control starts with autosave.mms open in a single tab.
        Control control = ControlTest.newControl(folder.getRoot());
        TextAreas tabs = newTextAreas(control);
        String autosave = folder.getRoot() + "/autosave.mms";
        String path = folder.getRoot() + "/new.mms";
        tabs.open(path);
        assertEquals(path, control.getData().getFilePath());
        assertEquals(control.getData().readFile(), tabs.getCurrentTab().getText());
        // The autosave file ends up in a second tab here, which the count of 2 confirms.
        tabs.open(autosave);
        assertEquals(2, tabs.getTabCount());
        assertEquals(autosave, control.getData().getFilePath());
        // Closing the current tab makes the remaining tab's file the current data again.
        tabs.closeCurrent();
        assertEquals(path, control.getData().getFilePath());
        // Closing the last tab still leaves one tab, holding autosave.mms.
        tabs.closeCurrent();
        assertEquals(1, tabs.getTabCount());
        assertEquals(autosave, tabs.getPath());
    }
}
