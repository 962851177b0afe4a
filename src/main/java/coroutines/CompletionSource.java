package coroutines;

/** Where a completion comes from. */
public interface CompletionSource {
}
