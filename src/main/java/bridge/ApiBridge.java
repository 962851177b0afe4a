package bridge;

import channel.ChannelCodec;

import webview.InstanceRegistry;

/** What the channel APIs share: the instance registry and the host's handle. */
public final class ApiBridge {
    public final InstanceRegistry registry;
    public final Object handle;

    public ApiBridge(InstanceRegistry registry, Object handle) {
        this.registry = registry;
        this.handle = handle;
    }

    /** A codec that sends registered instances as their ids. */
    public ChannelCodec codec() {
        return new ChannelCodec(registry);
    }
}
