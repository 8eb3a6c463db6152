/*
 * Loads a small keyboard text and checks the header values and the entries that findEntry returns
 * for a type, channel and number.
 */
package f.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardConfigTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadsAKeyboardTextAndMapsKeysToCommandCodes() throws Exception {
        File text = tmp.newFile("Test.txt");
        // The text mixes a CRLF line end and a line starting with "/", and has one entry with
        // channel -1.
        Files.write(text.toPath(), ("Name: Stage 49\r\n"
                + "key = 49, 24, 12\n"
                + "/ Tempo: 9, Control, 1\n"
                + "Tempo: 5, Control, 2, 7\n"
                + "SoundLoop: 1, Program, -1, 64\n").getBytes("UTF-8"));
        KeyboardConfig config = new KeyboardConfig();
        config.load(text.getPath());

        assertEquals("Stage 49", config.keyboardName);
        assertEquals(49, config.keyCount);
        assertEquals(24, config.keyOffset);
        // "CONTROL" still finds the "Control" line, so the type compares without case, and the
        // entry's value is the 5 after the colon.
        KeyboardConfig.KeyEntry tempo = config.findEntry("CONTROL", 2, 7, 100);
        assertEquals(171, tempo.code);
        assertEquals(5, tempo.value);
        // The "/" line is skipped, so channel 1 finds nothing.
        assertNull(config.findEntry("Control", 1, 7, 100));
        // The only Program line has channel -1, yet channel 9 finds it.
        assertEquals(130, config.findEntry("Program", 9, 64, 0).code);
    }
}
