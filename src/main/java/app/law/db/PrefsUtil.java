/*
 * Static helpers over one private SharedPreferences file named "kenyasmarriageactnotes", which
 * every method here uses. Strings, booleans and ints are saved with commit, which writes
 * synchronously. The audio speed and JSON-encoded lists use apply, which writes in the background.
 * The getters fall back to empty or false values when a key is missing.
 */
package app.law.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PrefsUtil {

    public static final String PREF_SHARED_NAME = "kenyasmarriageactnotes";

    public static void saveString(Context context, String keyString, String valString) {
        SharedPreferences pref = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(keyString, valString);
        editor.commit();
    }

    public static void saveBoolean(Context context, String keyBoolean, boolean val) {
        SharedPreferences pref = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(keyBoolean, val);
        edit.commit();
    }

    public static void saveAudioSpeed(float speed, Context ctx) {
        SharedPreferences audioSpeedPrefs = ctx.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor audioSpeedEditor = audioSpeedPrefs.edit();
        audioSpeedEditor.putFloat("AudioSpeed", speed);
        audioSpeedEditor.apply();
    }

    public static void saveInt(int value, Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A null or empty list is not written, so whatever was stored under the key before stays in
     * place. The list is stored as a Gson JSON string, which getList reads back.
     */
    public static void saveList(String key, List list, Activity activ) {
        if (list != null && !list.isEmpty()) {
            SharedPreferences pref = activ.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString(key, json);
            editor.apply();
        }
    }

    /**
     * Counts ad loads under "AdLoadCnt", up to a cap of 5. Starting with no stored value, calls
     * one to five store 1 to 5 and return false. The sixth and later calls find 5, keep it and
     * return true.
     */
    public static boolean incrementAdLoadCount(Context context) {
        int load = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE).getInt("AdLoadCnt", 0);
        if (load >= 5) {
            saveInt(5, context, "AdLoadCnt");
            return true;
        } else {
            saveInt(load + 1, context, "AdLoadCnt");
            return false;
        }
    }

    /**
     * Formats today as day, abbreviated month name and four-digit year, separated by hyphens, in
     * the default locale and time zone.
     */
    public static String currentDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * A missing key or malformed JSON gives a new empty list. Otherwise the JSON is decoded as an
     * ArrayList of strings through StringListTypeToken.
     */
    public static List getList(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);

        String defaultVal = null;
        String json = pref.getString(key, defaultVal);

        List list = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                list = gson.fromJson(json, new StringListTypeToken().getType());
            } catch (JsonSyntaxException e) {
                return new ArrayList<>();
            }
            return list;
        }

        return new ArrayList<>();
    }

    public static String getString(Context context, String keyString) {
        String defaultString = "";
        SharedPreferences pref = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(keyString, defaultString);
    }

    /**
     * Returns a boxed Boolean, false when the key is absent.
     */
    public static Boolean getBoolean(Context context, String keyBoolean) {
        boolean defaultBoolean = false;
        SharedPreferences pref = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(keyBoolean, defaultBoolean);
    }
}
