/*
 * Holds the ApiBridge through which a channel's messages reach the host.
 */
package webview;

import bridge.ApiBridge;

public final class ChannelApi {
    public final ApiBridge bridge;

    public ChannelApi(ApiBridge bridge) {
        this.bridge = bridge;
    }
}
