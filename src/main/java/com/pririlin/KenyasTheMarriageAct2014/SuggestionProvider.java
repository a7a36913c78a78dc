/*
 * Recent-query suggestion provider keyed by this class's full name, which SplashScreen uses when
 * filling history.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionProvider extends SearchRecentSuggestionsProvider {
   public final static String AUTHORITY = SuggestionProvider.class.getName();

   public SuggestionProvider() {
      setupSuggestions(AUTHORITY, DATABASE_MODE_QUERIES);
   }
}
