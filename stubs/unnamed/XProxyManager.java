// Stand-in for the proxy service client (remote proxy nodes, privileged accounts). The proxy
// servers can't be had: the node list comes from the AppSettings string "xproxy_nodes"
// ("id=host:port" entries separated by commas, empty by default), and a node answers when a TCP
// connection to it opens. At start it marks proxy as supported ("support_proxy") when the list
// holds nodes.
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class XProxyManager {
    private static final int CONNECT_TIMEOUT = 3000;
    private static XProxyManager instance = null;

    /** Set when the proxied-hosts list changes. */
    public boolean hostChanged = false;
    private XProxyNode currentNode = null;

    public static synchronized XProxyManager getInstance() {
        if (instance == null) {
            instance = new XProxyManager();
        }
        return instance;
    }

    /** No node is selected until auto-select runs; the settings page shows proxy when nodes exist. */
    public void init(Context context) {
        AppSettings.getInstance().put("support_proxy", String.valueOf(!getNodes().isEmpty()));
    }

    /** The selected node, or null when none is. */
    public XProxyNode getCurrentNode() {
        return currentNode;
    }

    /** Privileged (paid-flow) accounts belong to the proxy service, so nobody is privileged. */
    public boolean isPrivileged() {
        return false;
    }

    public String getRemoteHost() {
        return currentNode == null ? null : currentNode.host;
    }

    public int getRemotePort() {
        return currentNode == null ? 0 : currentNode.port;
    }

    /**
     * Tries the configured nodes in order and selects the first that answers, or none. Blocks, so
     * it runs off the UI thread. The callback gets the node, or null.
     */
    public void autoSelectNode(NodeCheckCallback callback) {
        XProxyNode selected = null;
        for (XProxyNode node : getNodes()) {
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(node.host, node.port), CONNECT_TIMEOUT);
                selected = node;
            } catch (Exception e) {
                // This node does not answer; try the next one.
            } finally {
                try {
                    socket.close();
                } catch (Exception e) {
                }
            }
            if (selected != null) {
                break;
            }
        }
        currentNode = selected;
        callback.onNodeChecked(selected);
    }

    private List<XProxyNode> getNodes() {
        List<XProxyNode> nodes = new ArrayList<XProxyNode>();
        String setting = AppSettings.getInstance().getString("xproxy_nodes", "");
        for (String entry : setting.split(",")) {
            entry = entry.trim();
            int eq = entry.indexOf('=');
            int colon = entry.lastIndexOf(':');
            if (TextUtils.isEmpty(entry) || eq < 1 || colon < eq) {
                continue;
            }
            nodes.add(new XProxyNode(entry.substring(0, eq), entry.substring(eq + 1, colon),
                    Integer.parseInt(entry.substring(colon + 1))));
        }
        return nodes;
    }
}
