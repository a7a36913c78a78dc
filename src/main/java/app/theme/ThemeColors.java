/*
 * Maps the user's stored theme choice to theme-specific Android resources: colours, drawables and
 * a style id. All methods but getDefaultSingleNodeColor start by calling getSelectedTheme, which
 * reads the "ThemeSelected" preference through PrefsUtil and substitutes the default theme's name
 * when the stored value is empty. Each method then compares that name against six theme-name
 * string resources in a fixed order, and the first match picks the resource; a name that matches
 * none gets the default theme's resource. Most methods return the raw colour int or a Drawable,
 * while the *Hex variants drop the alpha byte and return a "#RRGGBB" string. Nothing is cached, so
 * the preference is read again on every call and a newly saved theme takes effect on the next
 * lookup.
 */
package app.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pririlin.KenyasTheMarriageAct2014.R;

import app.law.db.PrefsUtil;

/**
 * Static-only helper with no fields. Every method repeats the same six-branch comparison chain.
 * Adding a theme therefore means adding a branch to each method, plus a style name in
 * getThemeStyleId. Any method left without the new branch compiles fine but quietly returns the
 * default theme's resource for it.
 */
public class ThemeColors {
    /**
     * Picks the About text colour for the current theme and returns it as a six-digit hex string
     * prefixed with '#'. The colour's alpha is discarded.
     */
    public static String getAboutTextColorHex(Context context) {
        String themeSelected = getSelectedTheme(context);
        // This pre-assignment is what supplies the result when the theme name matches none of the
        // branches below. The Default branch then assigns the same resource again.
        int textColor = context.getResources().getColor(R.color.about_text_color_default);
        // The comparison uses case-sensitive String.equals against the localised string resource,
        // which is looked up again for each branch. A stored name that differs from the resource
        // only in letter case matches nothing and ends on the default colour. If two theme-name
        // resources held the same text, only the earlier branch could ever be reached.
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            textColor = context.getResources().getColor(R.color.about_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            textColor = context.getResources().getColor(R.color.about_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            textColor = context.getResources().getColor(R.color.about_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            textColor = context.getResources().getColor(R.color.about_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            textColor = context.getResources().getColor(R.color.about_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            textColor = context.getResources().getColor(R.color.about_text_color_teal);
        }
        // The mask keeps only the low 24 RGB bits of the ARGB int, and %06X pads with zeros to six
        // upper-case hex digits. For example, 0xFF3F51B5 becomes 0x3F51B5 and then "#3F51B5",
        // while 0xFF00000A becomes "#00000A" rather than "#A".
        return String.format("#%06X", (0xFFFFFF & textColor));
    }


    /**
     * Same selection pattern as getAboutTextColorHex, but for the About background colour. It also
     * returns an alpha-free "#RRGGBB" string.
     */
    public static String getAboutBackgroundColorHex(Context context) {
        String themeSelected = getSelectedTheme(context);
        // Default-theme background, kept when no branch below matches.
        int backgroundColor = context.getResources().getColor(R.color.about_background_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            backgroundColor = context.getResources().getColor(R.color.about_background_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            backgroundColor = context.getResources().getColor(R.color.about_background_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            backgroundColor = context.getResources().getColor(R.color.about_background_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            backgroundColor = context.getResources().getColor(R.color.about_background_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            backgroundColor = context.getResources().getColor(R.color.about_background_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            backgroundColor = context.getResources().getColor(R.color.about_background_color_teal);
        }
        // Any transparency in the resource is lost here. A colour such as 0x80000000 comes out as
        // "#000000", which a six-digit hex colour treats as fully opaque.
        return String.format("#%06X", (0xFFFFFF & backgroundColor));
    }

    /**
     * Returns a style resource id for the current theme. The id is found by name at run time
     * through Resources.getIdentifier, not through a compiled R.style constant. getIdentifier
     * returns 0 when no style of that exact name exists in the package, so renaming a style in the
     * resources breaks this lookup without any compile error.
     */
    public static int getThemeStyleId(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            // The literal style names passed here must match the declared style names exactly,
            // including case. The app's own package name tells getIdentifier where to search.
            return context.getResources().getIdentifier("AppTheme", "style", context.getPackageName());
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getIdentifier("AppThemeBlack", "style", context.getPackageName());
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getIdentifier("AppThemeNightMode", "style", context.getPackageName());
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getIdentifier("AppThemeRoyalBlue", "style", context.getPackageName());
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getIdentifier("AppThemeLime", "style", context.getPackageName());
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getIdentifier("AppThemeTeal", "style", context.getPackageName());
        }
        // A theme name matching no branch falls back to the same "AppTheme" style as the Default
        // theme.
        return context.getResources().getIdentifier("AppTheme", "style", context.getPackageName());
    }

    /**
     * Returns the background drawable for the show-author button under the current theme. Unknown
     * theme names get the Default theme's drawable.
     */
    public static Drawable getShowAuthorButtonDrawable(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            // Drawables loaded from the same resource share their constant state. A caller that
            // changes a returned drawable (for example, its tint or alpha) should call mutate()
            // first, or the change can show up on other views using that resource.
            return context.getResources().getDrawable(R.drawable.button_show_author);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getDrawable(R.drawable.button_show_author_black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getDrawable(R.drawable.button_show_author_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getDrawable(R.drawable.button_show_author_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getDrawable(R.drawable.button_show_author_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getDrawable(R.drawable.button_show_author_teal);
        } else {
            // Reached for any theme name outside the six; this is the same drawable as the Default
            // branch.
            return context.getResources().getDrawable(R.drawable.button_show_author);
        }
    }

    /**
     * Returns the show-author button text colour as a full ARGB int. Unlike the *Hex methods, it
     * keeps the alpha byte.
     */
    public static int getShowAuthorButtonTextColor(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getColor(R.color.show_author_button_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getColor(R.color.show_author_button_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getColor(R.color.show_author_button_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getColor(R.color.show_author_button_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getColor(R.color.show_author_button_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getColor(R.color.show_author_button_text_color_teal);
        } else {
            return context.getResources().getColor(R.color.show_author_button_text_color_default);
        }
    }

    /**
     * Returns the theme's primary colour as an ARGB int. Each branch returns straight away, so the
     * first matching theme decides the result and later checks are skipped.
     */
    public static int getPrimaryColor(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getColor(R.color.colorPrimaryDefault);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getColor(R.color.colorPrimaryBlack);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getColor(R.color.colorPrimaryNightMode);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getColor(R.color.colorPrimaryRoyalBlue);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getColor(R.color.colorPrimaryLime);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getColor(R.color.colorPrimaryteal);
        }
        // Fallback for theme names matching none of the six; it uses the Default theme's primary
        // colour.
        return context.getResources().getColor(R.color.colorPrimaryDefault);
    }

    /**
     * Unlike the other methods, this one takes the theme name from its caller instead of reading
     * the preference. The caller can therefore ask for another theme's colour than the one
     * currently saved. The argument must not be null, because equals is called on it. Any name
     * that matches none of the six theme resources yields the default single-node colour.
     */
    public static int getDefaultSingleNodeColor(Context context, String themeSelected) {
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getColor(R.color.default_single_node);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getColor(R.color.default_single_node_Black);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getColor(R.color.default_single_node_night_mode);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getColor(R.color.default_single_node_royal_blue);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getColor(R.color.default_single_node_lime);
        }
        if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getColor(R.color.default_single_node_teal);
        }
        // Default single-node colour for a theme name that matched no branch.
        return context.getResources().getColor(R.color.default_single_node);
    }

    /**
     * Returns the main background gradient drawable for the current theme. Shared-state caveats
     * for drawables from getShowAuthorButtonDrawable apply here too.
     */
    public static Drawable getBackgroundGradientDrawable(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getDrawable(R.drawable.background_main_gradient);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getDrawable(R.drawable.background_main_gradient_black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getDrawable(R.drawable.background_main_gradient_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getDrawable(R.drawable.background_main_gradient_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getDrawable(R.drawable.background_main_gradient_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getDrawable(R.drawable.background_main_gradient_teal);
        } else {
            // Any unrecognised theme name gets the Default theme's gradient.
            return context.getResources().getDrawable(R.drawable.background_main_gradient);
        }
    }

    /**
     * Returns the notes heading text colour as an ARGB int, chosen by the current theme. It falls
     * back to the default colour for unknown names.
     */
    public static int getNotesHeadingTextColor(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getColor(R.color.notes_heading_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getColor(R.color.notes_heading_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getColor(R.color.notes_heading_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getColor(R.color.notes_heading_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getColor(R.color.notes_heading_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getColor(R.color.notes_heading_text_color_teal);
        } else {
            return context.getResources().getColor(R.color.notes_heading_text_color_default);
        }
    }

    /**
     * Subheading counterpart of getNotesHeadingTextColor. It has the same six branches and the
     * same default fallback, so the two should be extended together when a theme is added.
     */
    public static int getNotesHeadingSubTextColor(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getColor(R.color.notes_heading_sub_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getColor(R.color.notes_heading_sub_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getColor(R.color.notes_heading_sub_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getColor(R.color.notes_heading_sub_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getColor(R.color.notes_heading_sub_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getColor(R.color.notes_heading_sub_text_color_teal);
        } else {
            return context.getResources().getColor(R.color.notes_heading_sub_text_color_default);
        }
    }

    /**
     * Returns the personal-note background drawable for the current theme. It falls back to the
     * Default theme's drawable when the name matches no branch.
     */
    public static Drawable getPersonalNoteBackgroundDrawable(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getDrawable(R.drawable.background_personal_note);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getDrawable(R.drawable.background_personal_note_black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getDrawable(R.drawable.background_personal_note_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getDrawable(R.drawable.background_personal_note_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getDrawable(R.drawable.background_personal_note_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getDrawable(R.drawable.background_personal_note_teal);
        } else {
            return context.getResources().getDrawable(R.drawable.background_personal_note);
        }
    }


    /**
     * Returns the popup header text colour as an ARGB int for the current theme. Unknown names get
     * the default colour.
     */
    public static int getPopupHeaderTextColor(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getColor(R.color.popup_header_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getColor(R.color.popup_header_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getColor(R.color.popup_header_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getColor(R.color.popup_header_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getColor(R.color.popup_header_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getColor(R.color.popup_header_text_color_teal);
        } else {
            return context.getResources().getColor(R.color.popup_header_text_color_default);
        }
    }

    /**
     * Returns the popup content text colour. Here Black, Night mode, Royal blue and Lime all
     * resolve to one shared resource, and only Default and Teal have their own.
     */
    public static int getPopupContentTextColor(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getColor(R.color.popup_content_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getColor(R.color.popup_content_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            // Because of this sharing, editing popup_content_text_color_Black changes popup
            // content text in four themes at once. Giving one of them its own colour means
            // pointing its branch at a new resource.
            return context.getResources().getColor(R.color.popup_content_text_color_Black); // Night mode has black
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getColor(R.color.popup_content_text_color_Black); // Royal blue has black
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getColor(R.color.popup_content_text_color_Black); // Lime has black
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            // Teal is the only non-default theme here with its own popup content colour.
            return context.getResources().getColor(R.color.popup_content_text_color_teal);
        } else {
            return context.getResources().getColor(R.color.popup_content_text_color_default);
        }
    }

    /**
     * Returns the "powered by" colour as an ARGB int for the current theme, or the default colour
     * for unknown names.
     */
    public static int getPoweredByColor(Context context) {
        String themeSelected = getSelectedTheme(context);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            return context.getResources().getColor(R.color.powered_by_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            return context.getResources().getColor(R.color.powered_by_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            return context.getResources().getColor(R.color.powered_by_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            return context.getResources().getColor(R.color.powered_by_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            return context.getResources().getColor(R.color.powered_by_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            return context.getResources().getColor(R.color.powered_by_color_teal);
        } else {
            return context.getResources().getColor(R.color.powered_by_color_default);
        }
    }

    /**
     * Returns the background color hex for show author WebPage based on selected theme
     */
    public static String getShowAuthorWebpageBackgroundColorHex(Context context) {
        // The theme is resolved once and reused for all six comparisons below.
        String themeSelected = getSelectedTheme(context);
        // Holds the Default theme's background until a branch overrides it, so unknown theme names
        // return this value.
        int backgroundColor = context.getResources().getColor(R.color.show_author_webpage_background_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            backgroundColor = context.getResources().getColor(R.color.show_author_webpage_background_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            backgroundColor = context.getResources().getColor(R.color.show_author_webpage_background_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            backgroundColor = context.getResources().getColor(R.color.show_author_webpage_background_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            backgroundColor = context.getResources().getColor(R.color.show_author_webpage_background_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            backgroundColor = context.getResources().getColor(R.color.show_author_webpage_background_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            backgroundColor = context.getResources().getColor(R.color.show_author_webpage_background_color_teal);
        }

        // This drops alpha and zero-pads to six hex digits. For example, 0xFF102030 gives
        // "#102030".
        String colorHex = String.format("#%06X", (0xFFFFFF & backgroundColor));
        return colorHex;
    }

    /**
     * Returns the header text color hex for show author WebPage based on selected theme
     */
    public static String getShowAuthorWebpageHeaderTextColorHex(Context context) {
        // Same lookup pattern, selecting the show-author page header text colour.
        String themeSelected = getSelectedTheme(context);
        int textColor = context.getResources().getColor(R.color.show_author_webpage_header_text_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_header_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_header_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_header_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_header_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_header_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_header_text_color_teal);
        }

        // Only the RGB bits survive. For example, 0xFFFFFFFF becomes "#FFFFFF".
        String colorHex = String.format("#%06X", (0xFFFFFF & textColor));
        return colorHex;
    }

    /**
     * Returns the regular text color hex for show author WebPage based on selected theme
     */
    public static String getShowAuthorWebpageTextColorHex(Context context) {
        // Regular text colour for the show-author page, picked the same way as its header colour.
        String themeSelected = getSelectedTheme(context);
        int textColor = context.getResources().getColor(R.color.show_author_webpage_text_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            textColor = context.getResources().getColor(R.color.show_author_webpage_text_color_teal);
        }

        // A colour with a zero red byte still yields six digits. For example, 0xFF00FF00 becomes
        // "#00FF00".
        String colorHex = String.format("#%06X", (0xFFFFFF & textColor));
        return colorHex;
    }

    /**
     * Returns the header background color hex for Show Result UI based on selected theme
     */
    public static String getShowResultHeaderBackgroundColorHex(Context context) {
        // Resolves the Show Result header background colour for the current theme.
        String themeSelected = getSelectedTheme(context);
        // This default stays in place for any theme name not covered by the branches below.
        int backgroundColor = context.getResources().getColor(R.color.Show_Result_Header_Background_Color_Default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            backgroundColor = context.getResources().getColor(R.color.Show_Result_Header_Background_Color_Default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            backgroundColor = context.getResources().getColor(R.color.Show_Result_Header_Background_Color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            backgroundColor = context.getResources().getColor(R.color.Show_Result_Header_Background_Color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            backgroundColor = context.getResources().getColor(R.color.Show_Result_Header_Background_Color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            backgroundColor = context.getResources().getColor(R.color.Show_Result_Header_Background_Color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            backgroundColor = context.getResources().getColor(R.color.Show_Result_Header_Background_Color_teal);
        }

        // Formats the chosen colour as "#RRGGBB" without its alpha.
        String colorHex = String.format("#%06X", (0xFFFFFF & backgroundColor));
        return colorHex;
    }

    /**
     * Returns the header text color hex for Show Result UI based on selected theme
     */
    public static String getShowResultHeaderTextColorHex(Context context) {
        // Show Result header text colour, which pairs with the header background above. Both
        // methods should receive the same branches when themes change.
        String themeSelected = getSelectedTheme(context);
        int textColor = context.getResources().getColor(R.color.Show_Result_Header_Text_Color_Default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            textColor = context.getResources().getColor(R.color.Show_Result_Header_Text_Color_Default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            textColor = context.getResources().getColor(R.color.Show_Result_Header_Text_Color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            textColor = context.getResources().getColor(R.color.Show_Result_Header_Text_Color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            textColor = context.getResources().getColor(R.color.Show_Result_Header_Text_Color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            textColor = context.getResources().getColor(R.color.Show_Result_Header_Text_Color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            textColor = context.getResources().getColor(R.color.Show_Result_Header_Text_Color_teal);
        }

        // Convert the color to Hexadecimal
        String colorHex = String.format("#%06X", (0xFFFFFF & textColor));
        // Returns the alpha-free hex string built above.
        return colorHex;
    }

    /**
     * Returns the Title text color hex based on selected theme
     */
    public static String getTitleTextColorHex(Context context) {
        // Title text colour for the current theme, with the same default fallback as the other hex
        // getters.
        String themeSelected = getSelectedTheme(context);
        int textColor = context.getResources().getColor(R.color.title_text_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            textColor = context.getResources().getColor(R.color.title_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            textColor = context.getResources().getColor(R.color.title_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            textColor = context.getResources().getColor(R.color.title_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            textColor = context.getResources().getColor(R.color.title_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            textColor = context.getResources().getColor(R.color.title_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            textColor = context.getResources().getColor(R.color.title_text_color_teal);
        }

        // Convert the color to Hexadecimal
        String colorHex = String.format("#%06X", (0xFFFFFF & textColor));
        // The result is always seven characters: '#' plus six upper-case hex digits.
        return colorHex;
    }

    /**
     * Returns the WebView background color hex based on selected theme
     */
    public static String getWebviewBackgroundColorHex(Context context) {
        // Hex form of the WebView background colour. getWebviewBackgroundColor below selects from
        // the same resources and returns the int instead, so the two chains must stay in step or
        // the int and hex forms will disagree.
        String themeSelected = getSelectedTheme(context);
        int backgroundColor = context.getResources().getColor(R.color.webview_background_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_teal);
        }
        // Masking removes alpha, so this string can differ in transparency from
        // getWebviewBackgroundColor's int even when the RGB bits match.
        String colorHex = String.format("#%06X", (0xFFFFFF & backgroundColor));
        return colorHex;
    }

    /**
     * Returns the WebView background color based on selected theme
     */
    public static int getWebviewBackgroundColor(Context context) {
        // Integer form of the WebView background colour, alpha included. It mirrors
        // getWebviewBackgroundColorHex branch for branch.
        String themeSelected = getSelectedTheme(context);
        int backgroundColor = context.getResources().getColor(R.color.webview_background_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            backgroundColor = context.getResources().getColor(R.color.webview_background_color_teal);
        }
        // Returned unformatted, so a semi-transparent resource keeps its alpha here.
        return backgroundColor;
    }

    /**
     * Returns the WebView Sub-Header text color hex based on selected theme
     */
    public static String getWebviewSubHeaderTextColorHex(Context context) {
        // Hex WebView sub-header text colour for the current theme. Unknown theme names get the
        // default resource.
        String themeSelected = getSelectedTheme(context);
        int textColor = context.getResources().getColor(R.color.webview_sub_header_text_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            textColor = context.getResources().getColor(R.color.webview_sub_header_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            textColor = context.getResources().getColor(R.color.webview_sub_header_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            textColor = context.getResources().getColor(R.color.webview_sub_header_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            textColor = context.getResources().getColor(R.color.webview_sub_header_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            textColor = context.getResources().getColor(R.color.webview_sub_header_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            textColor = context.getResources().getColor(R.color.webview_sub_header_text_color_teal);
        }

        // Convert the color to Hexadecimal
        String colorHex = String.format("#%06X", (0xFFFFFF & textColor));
        // Six-digit RGB form; the alpha byte of the resource colour is not part of it.
        return colorHex;
    }

    /**
     * Returns the WebView body text color hex based on selected theme
     */
    public static String getWebviewTextColorHex(Context context) {
        // Hex form of the WebView body text colour. getWebviewTextColor returns the same choice as
        // an int, so both chains need matching branches.
        String themeSelected = getSelectedTheme(context);
        int textColor = context.getResources().getColor(R.color.webview_text_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_teal);
        }

        // Convert the color to Hexadecimal
        String colorHex = String.format("#%06X", (0xFFFFFF & textColor));
        // For example, 0xFF333333 gives "#333333".
        return colorHex;
    }

    /**
     * Returns the WebView body text color based on selected theme
     */
    public static int getWebviewTextColor(Context context) {
        // ARGB int form of the WebView body text colour. It keeps alpha, unlike
        // getWebviewTextColorHex.
        String themeSelected = getSelectedTheme(context);
        int textColor = context.getResources().getColor(R.color.webview_text_color_default);
        if (themeSelected.equals(context.getString(R.string.AppThemeDefault))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_default);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeBlack))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_Black);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeNightMode))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_night_mode);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeRoyalBlue))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_royal_blue);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeLime))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_lime);
        } else if (themeSelected.equals(context.getString(R.string.AppThemeTeal))) {
            textColor = context.getResources().getColor(R.color.webview_text_color_teal);
        }

        // Returns the selected or default colour with its alpha byte intact.
        return textColor;
    }

    /**
     * Method to get the selected theme from preferences, or the default theme if no value is stored
     */
    public static String getSelectedTheme(Context context) {
        // Get the selected theme from preferences
        String themeSelected = PrefsUtil.getString(context, "ThemeSelected");
        // equalsIgnoreCase("") is true only for a zero-length string, so only an empty stored
        // value is replaced. A stored value that matches none of the theme resources passes
        // through unchanged, and each caller then falls to its own default branch.
        if (themeSelected.equalsIgnoreCase("")) {
            themeSelected = context.getResources().getString(R.string.AppThemeDefault);
        }
        // Callers compare this result with String.equals, so it must be non-null for them to work.
        return themeSelected;
    }

}
