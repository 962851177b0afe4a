package futures;

import java.util.concurrent.CompletableFuture;

/** Completes the future that a caller waits on. */
public final class ResultCompleter extends CompletableFuture<Object> {
    public void set(Object value) {
        complete(value);
    }

    public void setException(Throwable error) {
        completeExceptionally(error);
    }
}
