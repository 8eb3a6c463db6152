package garberex.android;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lets through the subfolders of a listed folder.
 */
class DirectoryFilter implements FilenameFilter {
    final FileBrowserDialog browser;

    DirectoryFilter(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public boolean accept(File dir, String name) {
        return new File(dir, name).isDirectory();
    }
}
