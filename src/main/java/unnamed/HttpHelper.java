package unnamed;

/**
 * The name AdRuleLoadTask uses for HttpClient: fetch is HttpClient.get.
 */
public class HttpHelper {

    private static HttpHelper instance = null;

    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    public String fetch(String url) {
        return HttpClient.getInstance().get(url);
    }
}
