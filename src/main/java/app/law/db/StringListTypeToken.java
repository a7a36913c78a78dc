/*
 * Captures the generic type ArrayList<String> so Gson can decode stored string lists.
 */
package app.law.db;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {

}
