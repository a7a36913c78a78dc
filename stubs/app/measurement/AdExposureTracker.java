// Stand-in for the analytics service's own ad exposure tracker: open ad units, their start times, and exposure events sent to a listener.
package app.measurement;

import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class AdExposureTracker
{
    /** How many exposures of each ad unit are open. */
    public final Map<String, Integer> adUnitCounts = new HashMap<String, Integer>();
    /** When each open ad unit's first exposure began. */
    public final Map<String, Long> adUnitStartTimes = new HashMap<String, Long>();
    /** When the overall exposure began; 0 while unset. */
    public long adExposureStart;

    private final MeasurementCore core;
    private final SessionController sessions;
    private final AnalyticsEventListener listener;
    private final Looper looper;

    /** looper is the thread this tracker must be used on. */
    public AdExposureTracker(final MeasurementCore core, final SessionController sessions,
                             final AnalyticsEventListener listener, final Looper looper) {
        this.core = core;
        this.sessions = sessions;
        this.listener = listener;
        this.looper = looper;
    }

    public void checkThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Ad exposure tracker used off its thread");
        }
    }

    public SessionController sessions() {
        return sessions;
    }

    public MeasurementCore.Logger logger() {
        return core.logger();
    }

    /** Sets time as the start of the overall exposure. */
    public void applyTime(final long time) {
        checkThread();
        adExposureStart = time;
    }

    public void logAdUnitExposure(final String adUnitId, final long duration, final SessionInfo session) {
        final Bundle params = new Bundle();
        params.putString("ad_unit_id", adUnitId);
        params.putLong("duration_ms", duration);
        params.putString("session", String.valueOf(session));
        listener.onEvent("auto", "ad_unit_exposure", params);
    }

    public void logAdExposure(final long duration, final SessionInfo session) {
        final Bundle params = new Bundle();
        params.putLong("duration_ms", duration);
        params.putString("session", String.valueOf(session));
        listener.onEvent("auto", "ad_exposure", params);
    }
}
