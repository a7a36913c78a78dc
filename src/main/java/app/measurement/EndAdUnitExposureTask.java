/*
 * Closes one exposure of an ad unit on the tracker. The tracker keeps a count of open exposures
 * per unit in adUnitCounts and each unit's first start time in adUnitStartTimes. When a unit's
 * count reaches zero, its exposure duration is logged. When no units remain open, the overall
 * exposure since adExposureStart is also logged, and that start is reset.
 */
package app.measurement;

public final class EndAdUnitExposureTask implements Runnable
{
    public final String adUnitId;
    public final long time;
    public final AdExposureTracker tracker;
    
    public EndAdUnitExposureTask(final AdExposureTracker tracker, final String adUnitId, final long time) {
        super();
        this.adUnitId = adUnitId;
        this.time = time;
        this.tracker = tracker;
    }
    
    @Override
    public final void run() {
        final String adUnitId = this.adUnitId;
        final long time = this.time;
        final AdExposureTracker tracker = this.tracker;
        tracker.checkThread();
        common.Checks.checkNotEmpty(adUnitId);
        // A missing entry means the unit has no open exposure. That case is logged as an error and
        // changes nothing.
        final Integer count = tracker.adUnitCounts.getOrDefault(adUnitId, null);
        if (count != null) {
            final SessionInfo session = tracker.sessions().currentSession(false);
            // Example: a count of 2 becomes 1 and is stored back. A count of 1 becomes 0, which
            // ends the unit.
            final int remaining = count - 1;
            if (remaining == 0) {
                tracker.adUnitCounts.remove(adUnitId);
                final Long startTime = tracker.adUnitStartTimes.getOrDefault(adUnitId, null);
                if (startTime == null) {
                    tracker.logger().error.log("First ad unit exposure time was never set");
                }
                else {
                    tracker.adUnitStartTimes.remove(adUnitId);
                    tracker.logAdUnitExposure(adUnitId, time - startTime, session);
                }
                if (tracker.adUnitCounts.isEmpty()) {
                    final long exposureStart = tracker.adExposureStart;
                    if (exposureStart == 0L) {
                        tracker.logger().error.log("First ad exposure time was never set");
                    }
                    else {
                        tracker.logAdExposure(time - exposureStart, session);
                        // Zero means no overall exposure is in progress, which the check above
                        // treats as unset.
                        tracker.adExposureStart = 0L;
                    }
                }
            }
            else {
                tracker.adUnitCounts.put(adUnitId, remaining);
            }
        }
        else {
            tracker.logger().error.logArg(adUnitId, "Call to endAdUnitExposure for unknown ad unit id");
        }
    }
}
