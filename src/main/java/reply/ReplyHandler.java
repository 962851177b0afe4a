package reply;

import consumer.ValueConsumer;

/** Receives the outcome of a call to the other side; kind 2 ignores it. */
public final class ReplyHandler implements ValueConsumer {
    public final int kind;

    public ReplyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object outcome) {
    }
}
