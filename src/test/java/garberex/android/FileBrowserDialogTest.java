/*
 * Drives the file browser dialog under Robolectric against a small folder tree built in a
 * temporary folder. Each test builds the dialog and registers a listener that records the last
 * pick. It then reads the rows straight from the dialog's list adapter and clicks row views to
 * move through folders, search and choose. The picked file and the number handed back land in test
 * fields, so assertions follow the clicks directly.
 */
package garberex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.garberex.android.tools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Set only by onFileSelected; null until a pick is made.
     */
    private File picked;
    /**
     * Starts at -1, a value no pick in these tests hands back.
     */
    private int pickedLevel = -1;

    private FileBrowserDialog.FileBrowserListener listener = new FileBrowserDialog.FileBrowserListener() {
        public void onFileSelected(File selection, int numFiles) {
            picked = selection;
            pickedLevel = numFiles;
        }

        public void onClose() {
        }
    };

    /**
     * Builds root music with Intro.MP3 and notes.txt, Styles with Beat.wav, and Styles/Pop with
     * Drum Loop.wav and Drum.txt; mkdirs runs first so every createNewFile has its parent folder.
     */
    private File makeTree() throws Exception {
        File root = tmp.newFolder("music");
        new File(root, "Styles/Pop").mkdirs();
        for (String name : new String[] {"Intro.MP3", "notes.txt", "Styles/Beat.wav", "Styles/Pop/Drum Loop.wav", "Styles/Pop/Drum.txt"})
            new File(root, name).createNewFile();
        return root;
    }

    /**
     * Row labels in adapter order, cast to String because the adapter's items are the names as
     * displayed.
     */
    private static List<String> shown(FileBrowserDialog browser) {
        ListAdapter adapter = browser.dialog.getListView().getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++)
            names.add((String) adapter.getItem(i));
        return names;
    }

    private static void tap(FileBrowserDialog browser, String name) {
        ListAdapter adapter = browser.dialog.getListView().getAdapter();
        // Clicks the row's own view rather than the list; indexOf gives -1 for a name that is not
        // shown, so only visible names can be tapped.
        adapter.getView(shown(browser).indexOf(name), null, browser.dialog.getListView()).performClick();
    }

    @Test
    public void goesDownAndUpFiltersSearchesAndPicksAFile() throws Exception {
        File root = makeTree();
        // The extension list is matched without regard to case: Intro.MP3 passes .mp3 and Beat.wav
        // passes .WAV, while both .txt files stay hidden; folders come first and the search row *
        // comes last.
        FileBrowserDialog browser = new FileBrowserDialog(activity, root, "Open", ".mp3;.WAV", 0xFF202020, true);
        browser.addListener(listener);
        browser.showLevel(3);
        assertEquals(Arrays.asList("Styles", "Intro.MP3", "*"), shown(browser));

        tap(browser, "Styles");
        assertEquals(Arrays.asList("Pop", "Beat.wav", "*"), shown(browser));
        browser.dialog.findViewById(R.id.up).performClick();
        assertEquals(Arrays.asList("Styles", "Intro.MP3", "*"), shown(browser));

        tap(browser, "*");
        // The search row opens a second dialog with a text field, and the latest dialog is that
        // prompt.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(prompt).getView()).setText("*DRUM*");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the prompt's button posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // *DRUM* matches Drum Loop.wav regardless of case, in a folder below the one shown, and
        // results are listed as paths from the root; Drum.txt is still left out by the extension
        // filter.
        assertEquals(Arrays.asList("/Styles/Pop/Drum Loop.wav"), shown(browser));

        tap(browser, "/Styles/Pop/Drum Loop.wav");
        assertEquals(new File(root, "Styles/Pop/Drum Loop.wav"), picked);
        // The listener's second argument comes back as the 3 given to showLevel.
        assertEquals(3, pickedLevel);
        assertFalse(browser.dialog.isShowing());
    }

    @Test
    public void folderModeListsFoldersAndPicksTheOneShown() throws Exception {
        File root = makeTree();
        // With no extension list and the last flag false, only folders are listed.
        FileBrowserDialog browser = new FileBrowserDialog(activity, root, "Folder", 0xFF202020, false);
        browser.addListener(listener);
        browser.showRoot();
        assertEquals(Arrays.asList("Styles"), shown(browser));

        tap(browser, "Styles");
        // The neutral button picks the folder being shown, here Styles after the tap, not the
        // root.
        browser.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new File(root, "Styles"), picked);
    }
}
