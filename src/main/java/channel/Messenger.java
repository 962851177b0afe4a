package channel;

import java.nio.ByteBuffer;

import consumer.ValueConsumer;

/** The host's message transport. */
public interface Messenger {
    void send(String channel, ByteBuffer message);

    /** Sends and hands the reply bytes (null when none came) to reply. */
    void send(String channel, ByteBuffer message, ValueConsumer reply);
}
