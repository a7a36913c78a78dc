package app.theme;

import android.content.Context;

public final class ThemeNames {
    // true when the theme name held by the string resource equals the given theme
    public static boolean matches(Context context, int themeNameRes, String theme) {
        return context.getString(themeNameRes).equals(theme);
    }
}
