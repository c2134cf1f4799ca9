package unnamed;

/**
 * Another name for FileUtils.getHostFromUrl.
 */
public class UrlUtils {

	public static String extractHost(String url) {
		return FileUtils.getHostFromUrl(url);
	}
}
