// Stand-in for the analytics service's own data store: keeps the events of one app and answers queries on them.
package app.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementDataStore implements AnalyticsEventListener
{
    private final String appId;
    private final List<String[]> keys = new ArrayList<String[]>();
    private final List<Bundle> values = new ArrayList<Bundle>();

    public MeasurementDataStore(final String appId) {
        this.appId = appId;
    }

    /** Stores a copy of the event's parameters under this store's app id, origin and name. */
    @Override
    public synchronized void onEvent(final String origin, final String name, final Bundle params) {
        keys.add(new String[] { origin, name });
        values.add(new Bundle(params));
    }

    /** The parameters of every stored event with exactly this app id, origin and name. */
    public synchronized List<Bundle> query(final String appId, final String origin, final String name) {
        return select(appId, origin, name, false);
    }

    /** As query, but a null origin or name matches any; only the given conditions apply. */
    public synchronized List<Bundle> queryConditional(final String appId, final String origin, final String name) {
        return select(appId, origin, name, true);
    }

    private List<Bundle> select(final String appId, final String origin, final String name, final boolean nullMatchesAny) {
        final List<Bundle> answer = new ArrayList<Bundle>();
        if (!this.appId.equals(appId)) {
            return answer;
        }
        for (int i = 0; i < keys.size(); i++) {
            if (matches(origin, keys.get(i)[0], nullMatchesAny) && matches(name, keys.get(i)[1], nullMatchesAny)) {
                answer.add(new Bundle(values.get(i)));
            }
        }
        return answer;
    }

    private static boolean matches(final String wanted, final String stored, final boolean nullMatchesAny) {
        return (wanted == null && nullMatchesAny) || (wanted != null && wanted.equals(stored));
    }
}
