/*
 * Holds one proxy node's values. The constructor sets all three fields, and they stay public and
 * writable.
 */
package unnamed;

/**
 * A proxy node: its id and the host and port it listens on.
 */
public class XProxyNode {
    public String nodeId;
    public String host;
    public int port;

    public XProxyNode(String nodeId, String host, int port) {
        this.nodeId = nodeId;
        this.host = host;
        this.port = port;
    }
}
