/*
 * A one-argument function; Iterables.joinToString uses one to turn each item into text.
 */
package functions;

public interface ValueFunction {
    Object invoke(Object value);
}
