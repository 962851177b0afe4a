/*
 * Joins a messenger to one channel name and one codec, so callers send and receive objects instead
 * of bytes.
 */
package messaging;

import java.nio.ByteBuffer;

import channel.ChannelCodec;
import channel.Messenger;

import consumer.ValueConsumer;

/** Sends encoded messages on one channel and hands back the decoded replies. */
public final class MessageChannel {
    public final Messenger messenger;
    public final String name;
    public final ChannelCodec codec;

    public MessageChannel(Messenger messenger, String name, ChannelCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ValueConsumer reply) {
        // Reply bytes are decoded before they reach reply; a null reply decodes to null, which
        // Callbacks kind 24 treats as no reply.
        messenger.send(name, codec.encode(message), bytes -> reply.accept(codec.decode((ByteBuffer) bytes)));
    }
}
