// Stand-in for the analytics service's own session controller: keeps the current session and a pending reset.
package app.measurement;

import android.os.Bundle;

public class SessionController
{
    /** The MeasurementCore this controller works for. */
    public final Object owner;
    /** A reset that is waiting to run, or null. */
    public Runnable pendingReset;

    private SessionInfo current;

    public SessionController(final MeasurementCore owner) {
        this.owner = owner;
    }

    /** The current session; when there is none, a new one if create is true, else null. */
    public SessionInfo currentSession(final boolean create) {
        if (current == null && create) {
            final long now = System.currentTimeMillis();
            current = new SessionInfo(now, now);
        }
        return current;
    }

    /** Makes current the current session and logs the change. */
    public void handleSessionChange(final SessionInfo current, final SessionInfo previous, final long time,
                                    final boolean immediate, final Bundle params) {
        this.current = current;
        ((MeasurementCore)owner).logger().verbose.log("Session changed from " + previous + " to " + current
                + " at " + time + (immediate ? ", immediate" : ", delayed"));
    }
}
