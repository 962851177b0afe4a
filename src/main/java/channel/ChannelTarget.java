package channel;

/** Where a stream sends: the messenger, the channel's name and its codec. */
public final class ChannelTarget {
    public final Messenger messenger;
    public final String channelName;
    public final ChannelCodec codec;

    public ChannelTarget(Messenger messenger, String channelName, ChannelCodec codec) {
        this.messenger = messenger;
        this.channelName = channelName;
        this.codec = codec;
    }
}
