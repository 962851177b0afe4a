/*
 * A runnable that passes its transform to its listener when run, so that call can be handed to an
 * executor.
 */
package pipeline;

import consumer.ValueConsumer;

/** Hands a transform to a request's listener. */
public final class ListenerTask implements Runnable {
    public final ValueConsumer listener;
    public final TransformInfo info;
    public final int kind;

    public ListenerTask(ValueConsumer listener, TransformInfo info, int kind) {
        this.listener = listener;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.accept(info);
    }
}
