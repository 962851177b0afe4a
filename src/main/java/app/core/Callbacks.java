package app.core;

import java.util.List;

import base.UnitValue;

import consumer.ValueConsumer;

import webview.ApiError;

// Callback picked by kind; kind 24 takes the reply to JavaScriptChannel.postMessage.
public final class Callbacks implements ValueConsumer {
    public final int kind;
    public final Object target;

    public Callbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void nullArgument(String message) {
        throw new NullPointerException(message);
    }

    /**
     * A reply list of more than one item is an error envelope (code, message, details); any other
     * list is a success. Anything else means the channel gave no reply.
     */
    @Override
    public void accept(Object reply) {
        ValueConsumer outcome = (ValueConsumer) target;
        if (!(reply instanceof List)) {
            outcome.accept(new ApiError("channel-error", "No reply on the channel.", ""));
        } else if (((List) reply).size() > 1) {
            List error = (List) reply;
            outcome.accept(new ApiError((String) error.get(0), (String) error.get(1), error.get(2)));
        } else {
            outcome.accept(UnitValue.INSTANCE);
        }
    }
}
