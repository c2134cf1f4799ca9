// Stand-in for the proxy service's traffic accounting (sent/received bytes, flow quotas). No
// traffic goes through a proxy here, so the counters start at zero and only launches are counted.
package unnamed;

import android.content.Context;

public class ProxyStats {
    private static ProxyStats instance = null;
    private final FlowInfo flowInfo = new FlowInfo();

    /** Traffic counters, in bytes, and the number of launches. */
    public static class FlowInfo {
        long launchTimes = 0;
        long totalReceived = 0;
        long totalSend = 0;
        long remainingFlow = 0;
        long initialFlow = 0;
        long giftFlow = 0;
        long freeFlow = 0;

        public long getLaunchTimes() {
            return launchTimes;
        }

        public long getTotalReceived() {
            return totalReceived;
        }

        public long getTotalSend() {
            return totalSend;
        }

        public long getRemainingFlow() {
            return remainingFlow;
        }

        public long getInitialFlow() {
            return initialFlow;
        }

        public long getGiftFlow() {
            return giftFlow;
        }

        public long getFreeFlow() {
            return freeFlow;
        }
    }

    public static synchronized ProxyStats getInstance() {
        if (instance == null) {
            instance = new ProxyStats();
        }
        return instance;
    }

    public void init(Context context) {
        flowInfo.launchTimes++;
    }

    /** The proxy is on when auto-proxy mode is on and a node has been selected. */
    public boolean isXProxyEnabled() {
        return AppSettings.getInstance().autoProxyMode && XProxyManager.getInstance().getCurrentNode() != null;
    }

    public FlowInfo getFlowInfo() {
        return flowInfo;
    }
}
