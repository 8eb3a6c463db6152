package garberex.android;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * For the wildcard search: folders (to descend into) and the files whose name contains the
 * lower-cased pattern and that pass the browser's extension filters.
 */
class SearchFileFilter implements FileFilter {
    final ExtensionFileFilter extensions;
    final String match;

    SearchFileFilter(FileBrowserDialog browser, String match) {
        this.extensions = new ExtensionFileFilter(browser);
        this.match = match;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory())
            return true;
        return file.getName().toLowerCase(Locale.UK).contains(match) && extensions.accept(file.getParentFile(), file.getName());
    }
}
