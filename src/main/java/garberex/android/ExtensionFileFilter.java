package garberex.android;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Lets through the files whose lower-cased name ends with one of the browser's filters, e.g.
 * ".mp3" takes "Song.MP3". Without filters (folder mode) every file passes.
 */
class ExtensionFileFilter implements FilenameFilter {
    final FileBrowserDialog browser;

    ExtensionFileFilter(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (!new File(dir, name).isFile())
            return false;
        if (browser.filters == null)
            return true;
        String lower = name.toLowerCase(Locale.UK);
        for (String filter : browser.filters) {
            if (lower.endsWith(filter))
                return true;
        }
        return false;
    }
}
