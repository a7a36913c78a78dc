/*
 * Callback interface that receives an event's origin, name and parameter bundle.
 */
package app.measurement;

import android.os.Bundle;

public interface AnalyticsEventListener
{
    void onEvent(final String origin, final String name, final Bundle params);
}
