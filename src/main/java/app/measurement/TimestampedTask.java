/*
 * Defers a call to the tracker's applyTime, using a time fixed when the task was built, so a late
 * run still applies that time.
 */
package app.measurement;

public final class TimestampedTask implements Runnable
{
    public final long time;
    public final AdExposureTracker tracker;
    
    public TimestampedTask(final AdExposureTracker tracker, final long time) {
        super();
        this.time = time;
        this.tracker = tracker;
    }
    
    @Override
    public final void run() {
        this.tracker.applyTime(this.time);
    }
}
