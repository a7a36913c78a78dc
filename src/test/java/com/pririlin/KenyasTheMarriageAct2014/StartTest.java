package com.pririlin.KenyasTheMarriageAct2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pririlin.treeview.TreeViewList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.law.db.LawDatabase;

/** The start: SplashScreen hands on to MainActivity, which shows the sample tree. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches SplashScreen and runs its worker and the main looper until MainActivity starts. */
    public static MainActivity start() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("SplashScreen started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static String row(TreeViewList tree, int position) {
        View view = tree.getAdapter().getView(position, null, tree);
        TextView text = view.findViewById(R.id.demo_list_item_description);
        int color = ((ColorDrawable) view.getBackground()).getColor();
        return text.getText() + String.format(" [#%06X]", 0xFFFFFF & color);
    }

    static String screen(MainActivity main) {
        TreeViewList tree = main.findViewById(R.id.mainTreeView);
        StringBuilder out = new StringBuilder(main.getTitle() + "\n");
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            out.append("  ").append(row(tree, i)).append('\n');
        }
        return out.toString();
    }

    @Test
    public void splashOpensTheSampleTreeColouredByLevel() throws Exception {
        MainActivity main = start();
        System.out.print("MainActivity at start: " + screen(main));
        TreeViewList tree = main.findViewById(R.id.mainTreeView);
        String level0 = String.format("#%06X", 0xFFFFFF & main.getColor(R.color.primary_single_node_Black));
        assertEquals(1, tree.getAdapter().getCount());
        assertEquals("Marriage Act 2014 (sample) [" + level0 + "]", row(tree, 0));

        View first = tree.getAdapter().getView(0, null, tree);
        tree.performItemClick(first, 0, 0);
        System.out.print("After a tap on the first row: " + screen(main));
        ListAdapter rows = tree.getAdapter();
        assertEquals(11, rows.getCount());
        String level1 = String.format("#%06X", 0xFFFFFF & main.getColor(R.color.level1_single_node_Black));
        String level2 = String.format("#%06X", 0xFFFFFF & main.getColor(R.color.level2_single_node_Black));
        assertEquals("Part I - Preliminary [" + level1 + "]", row(tree, 1));
        assertEquals("1. Short title [" + level2 + "]", row(tree, 2));
    }

    @Test
    public void splashOpensAnEmptyTreeWhenNoMapRowIsStored() throws Exception {
        try (SQLiteDatabase db = new LawDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            db.execSQL("delete from UIMap");
        }
        TreeViewList tree = start().findViewById(R.id.mainTreeView);
        assertEquals(0, tree.getAdapter().getCount());
    }
}
