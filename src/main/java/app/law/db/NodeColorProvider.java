/*
 * Supplies the background colour for each node of the section tree list and reuses the parent
 * adapter's row binding. The constructor loads the level tiles once from LawDatabase. For every
 * node, getNodeColor parses each tile's comma-separated id list, then maps the tile's level (0 to
 * 3) and the selected theme to a colour resource. A node that no tile lists, or a tile level
 * outside 0 to 3, gets the theme's default single-node colour.
 */
package app.law.db;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeColors;
import app.theme.ThemeNames;
import app.ui.ItemHolder;
import app.ui.SelectionListener;
import com.pririlin.KenyasTheMarriageAct2014.MainActivity;
import com.pririlin.KenyasTheMarriageAct2014.R;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Colours each tree node by the level of the first LevelInfo tile whose level ids hold its id.
 * Each level has its own colour per theme.
 */
public final class NodeColorProvider extends SectionListAdapter {

    /**
     * Application context taken from the activity, used for the theme lookup and the colour
     * resources.
     */
    public Context appContext;

    /**
     * Level tiles read from the database in the constructor; the list is empty if loading failed.
     */
    public final ArrayList<LevelInfo> tiles;

    @Override
    public final Drawable getNodeColor(ItemHolder<Long> node) {
        // drawable stays null until a matching tile is found, and setting it is what ends the
        // inner loop.
        Drawable drawable = null;
        System.out.println("ID" + node.id);
        Context context = appContext;
        // The theme is read once per call, so every tile checked in this call uses the same theme.
        String theme = ThemeColors.getSelectedTheme(context);
        int color = 0;
        // Tiles are scanned in the order the database returned them. The nested do-while loops act
        // as a single pass that ends at the first matching tile or at the end of the list.
        Iterator iterator = tiles.iterator();
        do {
            do {
                // Running out of tiles means no tile lists this node's id.
                if (!iterator.hasNext())
                    return new ColorDrawable(ThemeColors.getDefaultSingleNodeColor(context, theme));
                LevelInfo tile = (LevelInfo) iterator.next();

                String levelIdsText = tile.levelIds;
                // All whitespace, including line breaks, is stripped before splitting, so " 3,
                // 7,\n12" becomes "3,7,12" and parses to [3, 7, 12].
                levelIdsText = levelIdsText.replaceAll(" ", "");
                levelIdsText = levelIdsText.replaceAll("\\s+", "");
                levelIdsText = levelIdsText.replaceAll("\\r|\\n", "");
                String levelsarray[] = levelIdsText.split(",");
                int levelids[] = new int[levelsarray.length];

                // The empty catch skips any entry that is not a number and leaves 0 in its slot.
                // For example, "3,,7" yields [3, 0, 7], which also matches a node whose id is 0.
                for (int i = 0; i < levelsarray.length; i++) {
                    try {
                        levelids[i] = Integer.parseInt(levelsarray[i]);
                    } catch (NumberFormatException e) {
                    }
                }
                // The node's Long id is narrowed to int for the comparison, so only its low 32
                // bits take part in matching.
                if (Ints.contains(levelids, node.id.intValue()))
                {
                    // The tile's level is cast to int and picks one of four colour families: level
                    // 0 uses the primary_single_node colours, and levels 1 to 3 use the matching
                    // levelN_single_node colours.
                    switch ((int) tile.level) {
                        case 0:
                            // Within a level, the default theme gets the base colour, and so does
                            // any theme other than Black, NightMode, RoyalBlue, Lime or Teal. Each
                            // of those five named themes gets its own variant; for example, level
                            // 2 under Lime gives level2_single_node_lime.
                            if (!ThemeNames.matches(context, R.string.AppThemeDefault, theme))
                                if (ThemeNames.matches(context, R.string.AppThemeBlack, theme))
                                    color = context.getResources().getColor(R.color.primary_single_node_Black);
                                else if (ThemeNames.matches(context, R.string.AppThemeNightMode, theme))
                                    color = context.getResources().getColor(R.color.primary_single_node_night_mode);
                                else if (ThemeNames.matches(context, R.string.AppThemeRoyalBlue, theme))
                                    color = context.getResources().getColor(R.color.primary_single_node_royal_blue);
                                else if (ThemeNames.matches(context, R.string.AppThemeLime, theme))
                                    color = context.getResources().getColor(R.color.primary_single_node_lime);
                                else if (!ThemeNames.matches(context, R.string.AppThemeTeal, theme))
                                    color = context.getResources().getColor(R.color.primary_single_node);
                                else
                                    color = context.getResources().getColor(R.color.primary_single_node_teal);
                            else
                                color = context.getResources().getColor(R.color.primary_single_node);
                            drawable = new ColorDrawable(color);
                            break;
                        case 1:
                            if (!ThemeNames.matches(context, R.string.AppThemeDefault, theme))
                                if (ThemeNames.matches(context, R.string.AppThemeBlack, theme))
                                    color = context.getResources().getColor(R.color.level1_single_node_Black);
                                else if (ThemeNames.matches(context, R.string.AppThemeNightMode, theme))
                                    color = context.getResources().getColor(R.color.level1_single_node_night_mode);
                                else if (ThemeNames.matches(context, R.string.AppThemeRoyalBlue, theme))
                                    color = context.getResources().getColor(R.color.level1_single_node_royal_blue);
                                else if (ThemeNames.matches(context, R.string.AppThemeLime, theme))
                                    color = context.getResources().getColor(R.color.level1_single_node_lime);
                                else if (!ThemeNames.matches(context, R.string.AppThemeTeal, theme))
                                    color = context.getResources().getColor(R.color.level1_single_node);
                                else
                                    color = context.getResources().getColor(R.color.level1_single_node_teal);
                            else
                                color = context.getResources().getColor(R.color.level1_single_node);
                            drawable = new ColorDrawable(color);
                            break;
                        case 2:
                            if (!ThemeNames.matches(context, R.string.AppThemeDefault, theme))
                                if (ThemeNames.matches(context, R.string.AppThemeBlack, theme))
                                    color = context.getResources().getColor(R.color.level2_single_node_Black);
                                else if (ThemeNames.matches(context, R.string.AppThemeNightMode, theme))
                                    color = context.getResources().getColor(R.color.level2_single_node_night_mode);
                                else if (ThemeNames.matches(context, R.string.AppThemeRoyalBlue, theme))
                                    color = context.getResources().getColor(R.color.level2_single_node_royal_blue);
                                else if (ThemeNames.matches(context, R.string.AppThemeLime, theme))
                                    color = context.getResources().getColor(R.color.level2_single_node_lime);
                                else if (!ThemeNames.matches(context, R.string.AppThemeTeal, theme))
                                    color = context.getResources().getColor(R.color.level2_single_node);
                                else
                                    color = context.getResources().getColor(R.color.level2_single_node_teal);
                            else
                                color = context.getResources().getColor(R.color.level2_single_node);
                            drawable = new ColorDrawable(color);
                            break;
                        case 3:
                            if (!ThemeNames.matches(context, R.string.AppThemeDefault, theme))
                                if (ThemeNames.matches(context, R.string.AppThemeBlack, theme))
                                    color = context.getResources().getColor(R.color.level3_single_node_Black);
                                else if (ThemeNames.matches(context, R.string.AppThemeNightMode, theme))
                                    color = context.getResources().getColor(R.color.level3_single_node_night_mode);
                                else if (ThemeNames.matches(context, R.string.AppThemeRoyalBlue, theme))
                                    color = context.getResources().getColor(R.color.level3_single_node_royal_blue);
                                else if (ThemeNames.matches(context, R.string.AppThemeLime, theme))
                                    color = context.getResources().getColor(R.color.level3_single_node_lime);
                                else if (!ThemeNames.matches(context, R.string.AppThemeTeal, theme))
                                    color = context.getResources().getColor(R.color.level3_single_node);
                                else
                                    color = context.getResources().getColor(R.color.level3_single_node_teal);
                            else
                                color = context.getResources().getColor(R.color.level3_single_node);
                            drawable = new ColorDrawable(color);
                            break;
                        // A matching tile with any other level still ends the search and returns
                        // the theme's default colour; later tiles are not checked.
                        default:
                            drawable = new ColorDrawable(ThemeColors.getDefaultSingleNodeColor(context, theme));
                    }
                }
            } while (drawable == null);

            // Reached only after a matching tile has set drawable; the outer loop never runs a
            // second time.
            return drawable;

        } while (true);
    }

    /**
     * Recycled rows go through the same binding as new rows, so a reused view is rebound to the
     * new node.
     */
    @Override
    public final LinearLayout recycleView(View view, ItemHolder<Long> node) {
        return bindView(view, node);
    }

    @Override
    public final LinearLayout bindView(View view, ItemHolder<Long> node) {
        // The row's layout and content come from SectionListAdapter; this override returns that
        // row unchanged.
        final LinearLayout row = super.bindView(view, node);

        final TextView textView = (TextView) row.findViewById(R.id.demo_list_item_description);

        return row;
    }

    /**
     * Must be built with a MainActivity, from which the application context is taken rather than
     * the activity itself.
     */
    public NodeColorProvider(MainActivity activity, final HashSet nodeIds, SelectionListener selection) {

        super(activity, nodeIds, selection);
        this.appContext = activity.getApplicationContext();
        ArrayList<LevelInfo> tilesdata = new ArrayList<>();
        LawDatabase databaseHelper = null;
        try
        {
            // Any exception while opening the database or reading the levels is swallowed. tiles
            // then stays the empty list created above, and every node gets the default colour.
            databaseHelper = new LawDatabase(appContext);
            tilesdata = databaseHelper.getFancyLevels();
        }
        catch (Exception exception)
        {

        }
        tiles = tilesdata;
    }
}
