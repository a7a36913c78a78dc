package androidx.fragment.app;

import android.content.Context;

public final class m_2 {
    // true when the theme name held by the string resource equals the given theme
    public static boolean f(Context context, int themeNameRes, String theme) {
        return context.getString(themeNameRes).equals(theme);
    }
}
