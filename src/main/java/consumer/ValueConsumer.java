/*
 * A one-method sink for a single value, used by callbacks and replies.
 */
package consumer;

public interface ValueConsumer {
    void accept(Object value);
}
