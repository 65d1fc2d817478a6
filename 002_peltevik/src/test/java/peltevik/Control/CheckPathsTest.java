/*
 * Tests the two sources CheckPaths takes its paths from, using the user and bin folders under the
 * test's working directory. setUp deletes all four path files, so each test starts with neither
 * source present. Both tests check the three paths read and the start script written to
 * bin/startvmb.bat.
 */
package peltevik.Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The paths the start takes: user/config.properties, else the three files of the path dialog. */
public class CheckPathsTest {

    @Before
    public void setUp() throws IOException {
        // The folders must exist because the tests write into user and read the script from bin.
        new File("bin").mkdirs();
        new File("user").mkdirs();
        for (String name : new String[]{"config.properties", "mmixPath.txt", "directoryPath.txt", "vmbPath.txt"}) {
            Files.deleteIfExists(Paths.get("user", name));
        }
    }

    @Test
    public void readPropertiesTakesThePathsAndWritesTheStartScript() throws IOException {
        // Without config.properties readProperties returns false.
        assertFalse(new CheckPaths().readProperties());
        Files.write(Paths.get("user/config.properties"), Arrays.asList("SystemPath=/s/mmixal", "DirectoryPath=/w", "vmbPath=/s/vmb"));
        CheckPaths paths = new CheckPaths();
        assertTrue(paths.readProperties());
        assertEquals("/s/mmixal /w /s/vmb", paths.getMmixPath() + " " + paths.getWorkingDirectoryPath() + " " + paths.getVmbPath());
        // From config.properties the motherboard path is written quoted, after an empty quoted
        // title.
        assertEquals(Arrays.asList("@echo off", "start \"\" \"/s/vmb\""), Files.readAllLines(Paths.get("bin/startvmb.bat")));
    }

    @Test
    public void checkPathsReadsTheThreeFilesOfThePathDialog() throws IOException {
        Files.write(Paths.get("user/mmixPath.txt"), Arrays.asList("/s/mmixal"));
        Files.write(Paths.get("user/directoryPath.txt"), Arrays.asList("/w"));
        // Two of the three files are not enough for checkPaths to return true.
        assertFalse(new CheckPaths().checkPaths());
        Files.write(Paths.get("user/vmbPath.txt"), Arrays.asList("/s/vmb"));
        CheckPaths paths = new CheckPaths();
        assertTrue(paths.checkPaths());
        assertEquals("/s/mmixal /w /s/vmb", paths.getMmixPath() + " " + paths.getWorkingDirectoryPath() + " " + paths.getVmbPath());
        // From the path files the path is written without quotes.
        assertEquals(Arrays.asList("@echo off", "start /s/vmb"), Files.readAllLines(Paths.get("bin/startvmb.bat")));
        Files.write(Paths.get("user/vmbPath.txt"), Arrays.asList("/s/vmb files/vmb"));
        assertTrue(new CheckPaths().checkPaths());
        // Only the part with a space is quoted, so /s/vmb files/vmb becomes /s/"vmb files"/vmb.
        assertEquals(Arrays.asList("@echo off", "start /s/\"vmb files\"/vmb"), Files.readAllLines(Paths.get("bin/startvmb.bat")));
    }
}
