/*
 * Null-tolerant helpers for a file's display name and whether a path exists.
 */
package unnamed;

import java.io.File;

public class FileNameUtils {

    /**
     * The last path segment of fileName, or null for null.
     */
    public static String getDisplayName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Example: "/sdcard/a/b.txt" gives "b.txt"; with no slash, lastIndexOf returns -1, so the
        // whole name is returned.
        return fileName.substring(fileName.lastIndexOf('/') + 1);
    }

    public static boolean fileExists(String path) {
        // A null path counts as not existing instead of throwing.
        return path != null && new File(path).exists();
    }
}
