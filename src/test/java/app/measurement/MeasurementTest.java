/*
 * Robolectric tests for the measurement package. They cover consent-setting text encoding and
 * policy-value mapping, the file-based cross-process lock and marker, ad-unit exposure accounting
 * through end-exposure tasks, session tasks, the data-collection setter, the service executor and
 * the service callables. Each test gets fresh fields: one SharedPreferences file, a
 * MeasurementCore over it, and an AdExposureTracker whose logger appends a text line per event to
 * events, which several tests compare.
 */
package app.measurement;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.measurement.ConsentTypes.ConsentType;
import persistence.FileStore;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("measurement-test", 0);
    private final MeasurementCore core = new MeasurementCore(prefs, null);
    private final List<String> events = new ArrayList<>();
    /**
     * The logger writes each event as its name, then the ad_unit_id param (or "-" when absent),
     * then duration_ms. Expectations therefore read like "ad_unit_exposure v 1000".
     */
    private final AdExposureTracker tracker = new AdExposureTracker(core, new SessionController(core),
            (origin, name, params) -> events.add(name + " " + params.getString("ad_unit_id", "-") + " "
                    + params.getLong("duration_ms")),
            Looper.getMainLooper());

    /**
     * Scans every log captured by Robolectric's shadow log for an entry of that priority whose
     * message contains the text.
     */
    private static boolean logged(int type, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == type && item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void consentSettingsWriteOneCodePerTypeAndReadThemBack() {
        ConsentType[] types = ConsentType.values();
        ConsentSettings settings = new ConsentSettings();
        settings.setConsentSetting(types[0], ConsentStatus.API);
        // Expected layout is a leading "1", then one status code per consent type in declaration
        // order. Only the first type is set, so the rest encode as UNSET.
        StringBuilder expected = new StringBuilder("1").append(ConsentStatus.toCode(ConsentStatus.API));
        for (int i = 1; i < types.length; i++) expected.append(ConsentStatus.toCode(ConsentStatus.UNSET));
        String text = settings.toString();
        assertEquals(expected.toString(), text);

        ConsentSettings back = ConsentSettings.fromString(text);
        assertEquals(ConsentStatus.API, back.settings.get(types[0]));
        assertEquals(ConsentStatus.UNSET, back.settings.get(types[types.length - 1]));
        // A leading "0" in place of "1" parses to empty settings. So does the text cut to
        // types.length characters, one short of its full length.
        assertTrue(ConsentSettings.fromString("0" + text.substring(1)).settings.isEmpty());
        assertTrue(ConsentSettings.fromString(text.substring(0, types.length)).settings.isEmpty());
    }

    @Test
    public void consentPolicyValuesMapToStatuses() {
        ConsentType type = ConsentType.values()[0];
        ConsentSettings settings = new ConsentSettings();
        // Worked mapping: -30 to TCF, -20 to API, -10 to MANIFEST, 0 to API, 30 to INITIALIZATION,
        // and 5 to UNSET. The same settings object is reused, so each call overwrites the previous
        // status for the type.
        int[] values = {-30, -20, -10, 0, 30, 5};
        ConsentStatus[] expected = {ConsentStatus.TCF, ConsentStatus.API, ConsentStatus.MANIFEST,
                ConsentStatus.API, ConsentStatus.INITIALIZATION, ConsentStatus.UNSET};
        for (int i = 0; i < values.length; i++) {
            settings.setFromPolicyValue(type, values[i]);
            assertEquals("value " + values[i], expected[i], settings.settings.get(type));
        }
    }

    @Test
    public void acquireLocksTheFileAndReleaseFreesIt() {
        CrossProcessLock lock = CrossProcessLock.acquire(context);
        assertNotNull(lock);
        assertTrue(new File(context.getFilesDir(), "generatefid.lock").isFile());
        // The casts are needed because lock and channel are not declared as FileLock and
        // FileChannel. Release must both invalidate the lock and close the channel.
        FileLock fileLock = (FileLock) lock.lock;
        assertTrue(fileLock.isValid());
        lock.release();
        assertFalse(fileLock.isValid());
        assertFalse(((FileChannel) lock.channel).isOpen());
    }

    @Test
    public void createMarkerMakesTheFileAndMayRunTwice() {
        File root = new File(context.getCacheDir(), "markers");
        CrossProcessLock marker = new CrossProcessLock("session.marker", new FileStore(root));
        // Called twice to show that creating a marker file that already exists logs no error.
        marker.createMarker();
        marker.createMarker();
        assertTrue(new File(root, "session.marker").isFile());
        assertFalse(logged(Log.ERROR, "marker"));
    }

    @Test
    public void lastEndOfAUnitLogsItsDurationAndTheOverallExposureOnceNoneIsOpen() {
        // Trace: the timestamp task sets the overall start to 500; u is then open twice since 1000
        // and v once since 2000. Ending v at 3000 logs 3000-2000=1000, and ending u at 4000 only
        // drops its count from 2 to 1. Ending u at 4500 logs 4500-1000=3500. With no unit left
        // open, it also logs the overall 4500-500=4000, empties both maps and resets the start to
        // 0.
        new TimestampedTask(tracker, 500).run();
        tracker.adUnitCounts.put("u", 2);
        tracker.adUnitStartTimes.put("u", 1000L);
        tracker.adUnitCounts.put("v", 1);
        tracker.adUnitStartTimes.put("v", 2000L);

        new EndAdUnitExposureTask(tracker, "v", 3000).run();
        new EndAdUnitExposureTask(tracker, "u", 4000).run();
        assertEquals(Arrays.asList("ad_unit_exposure v 1000"), events);
        assertEquals(Integer.valueOf(1), tracker.adUnitCounts.get("u"));

        new EndAdUnitExposureTask(tracker, "u", 4500).run();
        assertEquals(Arrays.asList("ad_unit_exposure v 1000", "ad_unit_exposure u 3500", "ad_exposure - 4000"), events);
        assertTrue(tracker.adUnitCounts.isEmpty());
        assertTrue(tracker.adUnitStartTimes.isEmpty());
        assertEquals(0L, tracker.adExposureStart);
    }

    @Test
    public void endingAnUnknownUnitLogsAnErrorAndChangesNothing() {
        new TimestampedTask(tracker, 500).run();
        tracker.adUnitCounts.put("u", 1);
        // x was never started, so only an error is logged. The count of u, the start of 500 and
        // the events list stay as they were.
        new EndAdUnitExposureTask(tracker, "x", 900).run();
        assertTrue(logged(Log.ERROR, "unknown ad unit id"));
        assertEquals(Integer.valueOf(1), tracker.adUnitCounts.get("u"));
        assertEquals(500L, tracker.adExposureStart);
        assertTrue(events.isEmpty());
    }

    @Test
    public void resetTaskRecordsTheTimeAndClearsThePendingReset() {
        SessionController controller = new SessionController(core);
        controller.pendingReset = () -> { };
        // The task runs inline: it clears pendingReset and stores 1234 in prefs. The check looks
        // for the value only, not its key.
        new ResetSessionTask(controller, 1234L).run();
        assertNull(controller.pendingReset);
        assertTrue(prefs.getAll().containsValue(1234L));
    }

    @Test
    public void delayedSessionTaskHandsItsValuesToTheController() {
        Object[] got = new Object[5];
        SessionController controller = new SessionController(core) {
            @Override
            public void handleSessionChange(SessionInfo current, SessionInfo previous, long time, boolean immediate, Bundle params) {
                // Captures the five arguments in call order so they can be compared as one array.
                // The fifth, params, is expected to arrive as null.
                System.arraycopy(new Object[] {current, previous, time, immediate, params}, 0, got, 0, 5);
            }
        };
        SessionInfo current = new SessionInfo(2, 200);
        SessionInfo previous = new SessionInfo(1, 100);
        new DelayedSessionTask(controller, current, previous, 777L, true).run();
        assertArrayEquals(new Object[] {current, previous, 777L, true, null}, got);
    }

    @Test
    public void setDataCollectionStoresTheDefaultAndUpdatesTheState() {
        int[] updates = {0};
        MeasurementManager manager = new MeasurementManager(core) {
            @Override
            public void updateCollectionState() {
                updates[0]++;
            }
        };
        // Starting at true makes false a real change. The task must then store FALSE, call
        // updateCollectionState exactly once, and log no verbose message containing "already set".
        core.defaultDataCollection = true;
        new SetDataCollectionTask(manager, false).run();
        assertEquals(Boolean.FALSE, core.defaultDataCollection);
        assertEquals(1, updates[0]);
        assertFalse(logged(Log.VERBOSE, "already set"));
    }

    @Test
    public void serviceExecutorRunsOnTheWorker() throws InterruptedException {
        Thread[] ranOn = new Thread[1];
        CountDownLatch done = new CountDownLatch(1);
        new ServiceExecutor(new MeasurementManager(core)).execute(() -> {
            ranOn[0] = Thread.currentThread();
            done.countDown();
        });
        // Waits up to five seconds for the task. A thread other than the test thread shows that
        // execute hands the work to a worker instead of running it inline.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ranOn[0]);
    }

    @Test
    public void serviceCallablesMakeTheServiceReadyAndReturnTheStoresAnswer() throws Exception {
        MeasurementDataStore store = new MeasurementDataStore("app");
        Bundle params = new Bundle();
        params.putInt("n", 1);
        store.onEvent("app", "open", params);
        store.onEvent("app", "close", params);
        ServiceContext context = new ServiceContext(store);
        // dataStore starts null. The first callable call attaches the store to the service before
        // answering.
        assertNull(context.service.dataStore);

        // The query for "open" returns only the one bundle logged under that name, carrying n=1.
        // The conditional callable with a null last argument returns both logged events.
        List<?> answer = (List<?>) new ServiceQueryCallable(context, "app", "app", "open").call();
        assertSame(store, context.service.dataStore);
        assertEquals(1, answer.size());
        assertEquals(1, ((Bundle) answer.get(0)).getInt("n"));
        List<?> conditional = (List<?>) new ServiceConditionalCallable(new ServiceContext(store), "app", "app", null).call();
        assertEquals(2, conditional.size());
    }
}
