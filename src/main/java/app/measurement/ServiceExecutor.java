/*
 * Runs each submitted task by posting it to the manager's worker instead of running it on the
 * calling thread.
 */
package app.measurement;

import java.util.concurrent.Executor;

public final class ServiceExecutor implements Executor
{
    public final MeasurementManager manager;
    
    public ServiceExecutor(final MeasurementManager manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public final void execute(final Runnable runnable) {
        this.manager.worker().post(runnable);
    }
}
