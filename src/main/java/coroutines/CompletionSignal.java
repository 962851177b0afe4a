package coroutines;

import java.util.concurrent.CompletableFuture;

/** What a caller waits on; complete(value) completes it. */
public final class CompletionSignal extends CompletableFuture<Object> {
}
