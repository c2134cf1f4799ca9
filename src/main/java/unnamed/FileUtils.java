/*
 * Static helpers built on Android's URLUtil, MimeTypeMap, Uri and Base64: they derive download
 * names, MIME types, hosts, sites and icon-cache names from urls or names, and encode text.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.nio.charset.StandardCharsets;

/**
 * File names, MIME types and hosts derived from urls.
 */
public class FileUtils {

    /**
     * Name for a download, from the Content-Disposition header, the url and the MIME type.
     */
    public static String getFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /**
     * MIME type from the file name's extension, or null when it is unknown.
     */
    public static String getMimeType(String fileName) {
        // fileName must not be null. Example: "Photo.JPG" gives "jpg", then image/jpeg; with no
        // dot the result is null.
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
    }

    /**
     * The host of the url; a bare host is returned as it is.
     */
    public static String getHostFromUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null ? host : url;
    }

    /**
     * scheme://host of the url, or null for a null url.
     */
    public static String getSiteFromUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // Without a host, e.g. a bare word, the url is returned unchanged.
        if (uri.getHost() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getHost();
    }

    /**
     * Icon-cache file name of a url's site (its host), or null when the url has no host. The
     * favicon is saved and looked up under this one name.
     */
    public static String fileNameOf(String url) {
        if (url == null) {
            return null;
        }
        // Every page of one host maps to the same name, so they share one icon file.
        return Uri.parse(url).getHost();
    }

    /**
     * Base64 of the UTF-8 bytes, so the value is not sent as plain text.
     */
    public static String encode(String s) {
        // NO_WRAP keeps the result on one line, with no line breaks added.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
