/*
 * Launches MainActivity under Robolectric and gathers the text of every visible TextView in its
 * window. It then draws the window into a bitmap saved as a PNG, and checks that the shelf page
 * shows with its three tab labels and that the tab bar switches pages.
 */
package com.norvivex.xs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvivex.xs.page.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * README's start: launches the launcher activity, prints the texts its first page shows and writes
 * a PNG of it to target/start.png.
 */
public class StartAppTest extends AppTestBase {

    @Test
    public void launcherShowsTheShelfFirst() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the window is laid out before its size is read; a zero width or
        // height would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("First page shows: " + texts);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        assertTrue(activity.shujiaView.isShown());
        // All three tab labels must be among the visible texts.
        assertTrue(texts.contains("书架") && texts.contains("书城") && texts.contains("排行"));
        assertTrue(png.length() > 0);

        // The tab bar switches pages.
        activity.findViewById(com.mitao.xs.R.id.main_tab_rank).performClick();
        assertFalse(activity.shujiaView.isShown());
        activity.findViewById(com.mitao.xs.R.id.main_tab_shelf).performClick();
        assertTrue(activity.shujiaView.isShown());
    }

    /**
     * Walks the view tree depth first and collects non-empty texts in child order.
     */
    private static void collectTexts(View view, List<String> texts) {
        // A hidden view cuts off its whole subtree, so texts holds only what is on screen.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
