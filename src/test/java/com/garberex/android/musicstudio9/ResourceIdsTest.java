/*
 * Reads the checked-in R.java line by line. For every int constant it declares, the test asks the
 * running resource table for the name behind that number, so a renumbered or renamed resource
 * fails. The type comes from the last class header seen, and the total of matched constants is
 * pinned at the end.
 */
package com.garberex.android.musicstudio9;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every entry of the first commit's R.java keeps its value in the generated resource table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void generatedIdsKeepTheFirstCommitsValues() throws IOException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Pattern type = Pattern.compile("class (\\w+) \\{");
        // Only lowercase hex digits match. The value is parsed as a long and cast to int, so any
        // 32-bit id parses without overflow.
        Pattern entry = Pattern.compile("int (\\w+)\\s*=\\s*0x([0-9a-f]+);");
        String current = null;
        int count = 0;
        try (BufferedReader in = new BufferedReader(new FileReader("src/main/java/com/garberex/android/musicstudio9/R.java"))) {
            for (String line; (line = in.readLine()) != null; ) {
                Matcher t = type.matcher(line);
                if (t.find()) {
                    current = t.group(1);
                }
                Matcher e = entry.matcher(line);
                if (e.find()) {
                    // The expected name is package:type/entry. An entry that comes before any
                    // class header would carry null as its type.
                    assertEquals(getClass().getPackage().getName() + ":" + current + "/" + e.group(1),
                            resources.getResourceName((int) Long.parseLong(e.group(2), 16)));
                    count++;
                }
            }
        }
        // Without this pinned total, regexes that matched nothing would pass with no assertions
        // run.
        assertEquals(187, count);
    }
}
