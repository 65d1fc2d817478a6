/*
 * Searches and replaces text in the current tab of a TextAreas built on a temporary folder. The
 * sample text holds three SETs with a PREFIX line before the last one. The tests check successive
 * search hits and their offsets, and that replace needs a prior search. They also check that
 * replaceAll stops at PREFIX unless told to ignore it.
 */
package peltevik.GUI.SearchGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import peltevik.Control.ControlTest;
import peltevik.GUI.TextAreas;
import peltevik.GUI.TextAreasTest;

/** Search and replace in the current tab. */
public class SearchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TextAreas tabs;
    private Search search;

    @Before
    public void setUp() {
        tabs = TextAreasTest.newTextAreas(ControlTest.newControl(folder.getRoot()));
        tabs.getCurrentTab().setText("Main\tSET\t$1,1\n\tSET\t$2,2\n\tPREFIX\tx:\n\tSET\t$3,3\n");
        search = new Search(tabs, tabs.getCurrentTab());
    }

    @Test
    public void searchSelectsSuccessiveHitsThenNone() {
        assertTrue(search.search("SET"));
        // The tab after Main puts the first SET at offset 5, and the next one follows
        // "SET\t$1,1\n\t" at 15.
        assertEquals(5, tabs.getCurrentTab().getSelectionStart());
        assertTrue(search.search("SET"));
        assertEquals(15, tabs.getCurrentTab().getSelectionStart());
        assertEquals("SET", tabs.getCurrentTab().getSelectedText());
        assertTrue(search.search("SET"));
        // The third hit, at 36, is the last, so the fourth search fails; an empty pattern fails
        // too.
        assertFalse(search.search("SET"));
        assertFalse(search.search(""));
    }

    @Test
    public void replaceWorksOnlyAfterASearch() {
        // With nothing selected yet, replace does nothing and reports false.
        assertFalse(search.replace("LDA"));
        assertTrue(search.search("SET"));
        assertTrue(search.replace("LDA"));
        // One replace after a search turns all three SETs into LDA, including the one after
        // PREFIX.
        assertEquals("Main\tLDA\t$1,1\n\tLDA\t$2,2\n\tPREFIX\tx:\n\tLDA\t$3,3\n", tabs.getCurrentTab().getText());
    }

    @Test
    public void replaceAllStopsAtPrefixUnlessIgnored() {
        // Before any search, replaceAll leaves the text unchanged and returns false.
        assertFalse(search.replaceAll("OR", true));
        assertEquals("Main\tSET\t$1,1\n\tSET\t$2,2\n\tPREFIX\tx:\n\tSET\t$3,3\n", tabs.getCurrentTab().getText());
        search.search("SET");
        assertTrue(search.replaceAll("OR", false));
        // With false, replacement stops at the PREFIX line, so the last SET stays.
        assertEquals("Main\tOR\t$1,1\n\tOR\t$2,2\n\tPREFIX\tx:\n\tSET\t$3,3\n", tabs.getCurrentTab().getText());
        search.search("SET");
        // The fresh search finds the one remaining SET, and true carries the replacement past
        // PREFIX.
        assertTrue(search.replaceAll("OR", true));
        assertEquals("Main\tOR\t$1,1\n\tOR\t$2,2\n\tPREFIX\tx:\n\tOR\t$3,3\n", tabs.getCurrentTab().getText());
    }
}
