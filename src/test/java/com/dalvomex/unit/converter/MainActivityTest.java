/*
 * Checks how the app starts: the labels of the three group tabs, the fragment class behind every
 * group and converter tab, and that each converter reaches resumed. It also renders the first
 * screen to a PNG file. The shadows named in @Config replace Robolectric's TabHost shadows, so the
 * real tab views with their title text are drawn and read.
 */
package com.dalvomex.unit.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: MainActivity opens on its three tabs, each holding its converters as tabs. Run alone
 * (see the README), it saves a picture of the first screen as target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MainActivityTest.RealTabHost.class, MainActivityTest.RealTabHost.RealTabSpec.class})
public class MainActivityTest {

    /** Robolectric's own TabHost shadow draws no tab labels; these empty shadows keep the real ones. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
        /**
         * The same empty-shadow approach is applied to TabHost.TabSpec; it has no method bodies,
         * so the real TabSpec code runs.
         */
        @Implements(TabHost.TabSpec.class)
        public static class RealTabSpec {
        }
    }

    @Test
    public void startShowsTheTabsAndEachTabItsConverters() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The picture is taken before any tab switch, so it shows the opening tab. The path is
        // relative to the working directory, and if target is missing FileOutputStream throws and
        // the test fails.
        savePicture(activity.getWindow().getDecorView(), new File("target/main-activity.png"));

        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // Labels come from each tab's title view, in the order MainActivity added the tabs.
        assertEquals("[Measures, Temp/Time/Speed, Energy/Power]", labels(tabHost.getTabWidget()));
        String[][] converters = {
                {"Unit1", "Length", "Area", "Volume", "Weight"},
                {"Unit2", "Temp", "Time", "Speed"},
                {"Unit4", "Energy", "Power"}};
        // Parallel to converters: column 0 is the group's fragment class, and each later column
        // belongs to the tag in the same position.
        Class<?>[][] classes = {
                {Unit1.class, Unit1Length.class, Unit1Area.class, Unit1Volume.class, Unit1Weight.class},
                {Unit2.class, Unit2Temp.class, Unit2Time.class, Unit2Speed.class},
                {Unit4.class, Unit4Energy.class, Unit4Power.class}};
        for (int i = 0; i < converters.length; i++) {
            tabHost.setCurrentTabByTag(converters[i][0]);
            shadowOf(Looper.getMainLooper()).idle();
            // The tabcontentunit1 id is used at both levels; here the activity's manager finds the
            // group fragment, and below the child manager finds the converter.
            Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.tabcontentunit1);
            assertEquals(classes[i][0], host.getClass());
            FragmentTabHost inner = host.getView().findViewById(android.R.id.tabhost);
            // One less than the row length, because column 0 is the group tag, not an inner tab.
            assertEquals(converters[i].length - 1, inner.getTabWidget().getTabCount());
            for (int j = 1; j < converters[i].length; j++) {
                inner.setCurrentTabByTag(converters[i][j]);
                shadowOf(Looper.getMainLooper()).idle();
                Fragment converter = host.getChildFragmentManager().findFragmentById(R.id.tabcontentunit1);
                assertEquals(classes[i][j], converter.getClass());
                // isResumed shows the converter reached the resumed state, not just that it was
                // added.
                assertTrue(converter.isResumed());
            }
        }
    }

    private static String labels(TabWidget tabs) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getChildTabViewAt(i);
            text.append(i == 0 ? "" : ", ").append(((TextView) tab.findViewById(android.R.id.title)).getText());
        }
        return "[" + text + "]";
    }

    private static void savePicture(View view, File file) throws Exception {
        // createBitmap needs a width and height above zero, so the decor view must already have
        // been laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
