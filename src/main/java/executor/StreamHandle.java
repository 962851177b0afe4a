package executor;

import java.util.concurrent.atomic.AtomicReference;

import channel.ChannelTarget;

/** A stream on a channel and the sink that is active on it. */
public final class StreamHandle {
    public final AtomicReference<Object> activeSink = new AtomicReference<>();
    public final ChannelTarget target;

    public StreamHandle(ChannelTarget target) {
        this.target = target;
    }
}
