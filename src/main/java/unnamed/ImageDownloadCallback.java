package unnamed;

/**
 * Result of ImageDownloader.saveImage, reported on the main thread.
 */
public interface ImageDownloadCallback {

	void onDownloadFailed();

	void onImageSaved(String url, String fileName);
}
