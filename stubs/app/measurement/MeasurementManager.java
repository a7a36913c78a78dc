// Stand-in for the analytics service's own manager: owns a worker thread and applies the core's data-collection state.
package app.measurement;

import android.os.Handler;
import android.os.HandlerThread;

public class MeasurementManager
{
    /** The MeasurementCore this manager works for. */
    public final Object owner;

    private Worker worker;
    private Boolean collecting;

    public MeasurementManager(final MeasurementCore owner) {
        this.owner = owner;
    }

    /** The worker, whose thread starts on first use. */
    public synchronized Worker worker() {
        if (worker == null) {
            worker = new Worker("measurement-worker");
        }
        return worker;
    }

    /** Reads the core's effective state and logs when collection starts or stops. */
    public void updateCollectionState() {
        final MeasurementCore core = (MeasurementCore)owner;
        final boolean enabled = core.isDataCollectionEnabled();
        if (collecting == null || collecting != enabled) {
            collecting = enabled;
            core.logger().verbose.logArg(enabled, "Data collection state updated, enabled");
        }
    }

    /** A HandlerThread that runs posted work in order, off the caller's thread. */
    public static final class Worker
    {
        private final Handler handler;

        Worker(final String name) {
            final HandlerThread thread = new HandlerThread(name);
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }

        public void post(final Runnable runnable) {
            handler.post(runnable);
        }
    }
}
