/*
 * Submits every task to the service while holding the lock, so no two submissions overlap; the
 * tasks themselves run on the service without the lock.
 */
package pipeline;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Runs its tasks on the service, under lock. */
public final class CameraExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService service;

    public CameraExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            service.execute(task);
        }
    }
}
