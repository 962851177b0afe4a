package channel;

import java.util.concurrent.atomic.AtomicBoolean;

import executor.StreamHandle;

/** Sends a stream's values while it has not ended and is still the stream's active sink. */
public final class StreamSink {
    public final StreamHandle handle;
    public final AtomicBoolean ended = new AtomicBoolean();

    public StreamSink(StreamHandle handle) {
        this.handle = handle;
    }

    public void success(Object value) {
        if (!ended.get() && handle.activeSink.get() == this) {
            ChannelTarget target = handle.target;
            target.messenger.send(target.channelName, target.codec.encodeSuccess(value));
        }
    }
}
