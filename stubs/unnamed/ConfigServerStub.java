// Stand-in for the remote config server that ConfigManager fetches the configs from (browser.qa,
// browser.sug.topsite, browser.conf, browser.cmd, browser.ad_rule, browser.ad_rule2,
// browser.h5store, browser.plugin, browser.layout). The real server can't be had: this is a tiny
// HTTP server on 127.0.0.1 that answers GET /<key> with the file <key>.json of a folder on this
// machine (404 when there is none). Point the AppSettings string "config_server_url"
// (BaseConfig.SERVER_URL_KEY) at the URL start() returns.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServerStub {

    private final File dir;
    private HttpServer server = null;

    /** Serves the <key>.json files of dir. */
    public ConfigServerStub(File dir) {
        this.dir = dir;
    }

    /** Starts on a free port and returns the base URL, e.g. "http://127.0.0.1:40123". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String key = exchange.getRequestURI().getPath().substring(1);
                File file = new File(dir, key + ".json");
                byte[] body = !key.contains("/") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
