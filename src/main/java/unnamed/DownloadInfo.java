/*
 * Holds the fields read from a single DownloadManager row. Defaults remain when no row matches.
 */
package unnamed;

public class DownloadInfo {
    public String localFilename = null;
    public String uri = null;
    public String mediaType = null;
    public long bytesSoFar = 0;
    public long totalSize = 0;
    public int status = 0;
}
