/*
 * Robolectric tests that start the app with MainActivityTest.launch and open Settings through its
 * menu item. They then use its buttons, bars and toggle and check the values stored through
 * TinyDB, the on-screen previews, and what a freshly launched MainActivity shows. pick drives
 * ColorPickerDialog by finding its bars in the dialog's view tree, since the bars have no ids.
 * main is kept so its db can be read and seeded.
 */
package com.example.list_view_sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;
    private Settings settings;
    private final TinyDB store = new TinyDB(RuntimeEnvironment.getApplication());

    /** Starts the app and opens Settings from its menu item. */
    @Before
    public void openSettingsFromTheMenu() throws Exception {
        // Loading must finish inside launch, as it does in MainActivityTest.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = MainActivityTest.launch();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Settings is built from the intent the menu click started, as on a device.
        settings = Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static int background(View view) {
        // This cast only holds for views whose background is a ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * The walk is depth-first in child order, so the bars come back red, green, blue, as
     * ColorPickerDialog adds them.
     */
    private static void collectSeekBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSeekBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    /**
     * Clicks a colour button, checks the picker opens on white, picks r, g, b and presses OK, then
     * checks that the colour is stored under key and shown on the button.
     */
    private int pick(int buttonId, String key, int r, int g, int b) {
        settings.findViewById(buttonId).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        List<SeekBar> bars = new ArrayList<>();
        collectSeekBars(picker.getWindow().getDecorView(), bars);
        assertEquals(3, bars.size());
        int[] rgb = {r, g, b};
        for (int i = 0; i < 3; i++) {
            assertEquals(255, bars.get(i).getProgress());
            bars.get(i).setProgress(rgb[i]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the dismissal and the listener's work finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        // For example, 10, 20, 30 gives 0xFF0A141E.
        int color = Color.rgb(r, g, b);
        assertEquals(color, store.getInt(key, 0));
        assertEquals(color, background(settings.findViewById(buttonId)));
        return color;
    }

    @Test
    public void eachColourButtonStoresAndPreviewsThePickedColour() throws Exception {
        TextView contSample = settings.findViewById(R.id.textView5);
        TextView intSample = settings.findViewById(R.id.textView9);
        // button and button2 set the back and text colours of the textView5 sample (cont_*);
        // button3 and button4 set those of the textView9 sample (int_*).
        assertEquals(pick(R.id.button, "cont_back_color", 10, 20, 30), background(contSample));
        assertEquals(pick(R.id.button2, "cont_text_color", 40, 50, 60), contSample.getCurrentTextColor());
        assertEquals(pick(R.id.button3, "int_back_color", 70, 80, 90), background(intSample));
        assertEquals(pick(R.id.button4, "int_text_color", 100, 110, 120), intSample.getCurrentTextColor());

        // A fresh launch must style the main list's rows with the int_* colours picked above.
        TextView row = MainActivityTest.rowView(MainActivityTest.launch(), 0);
        assertEquals(Color.rgb(100, 110, 120), row.getCurrentTextColor());
        assertEquals(Color.rgb(70, 80, 90), background(row));
    }

    @Test
    public void seekBarsStoreAndPreviewTheTextSizes() {
        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(30);
        ((SeekBar) settings.findViewById(R.id.seekBar2)).setProgress(24);
        // seekBar feeds cont_text_size and seekBar2 feeds int_text_size; textView4 and textView8
        // show the numbers, and textView5 takes the size in sp.
        assertEquals(30, store.getInt("cont_text_size", 0));
        assertEquals(24, store.getInt("int_text_size", 0));
        assertEquals("30", ((TextView) settings.findViewById(R.id.textView4)).getText().toString());
        assertEquals("24", ((TextView) settings.findViewById(R.id.textView8)).getText().toString());
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, settings.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) settings.findViewById(R.id.textView5)).getTextSize(), 0.01);
    }

    @Test
    public void toggleStoresSharingAndTextRowsFollowIt() throws Exception {
        View toggle = settings.findViewById(R.id.toggleButton);
        toggle.performClick();
        // The default of 1 makes a result of 0 prove the toggle really wrote the value.
        assertEquals(0, store.getInt("cont_sharing", 1));
        MainActivity next = MainActivityTest.launch();
        MainActivityTest.clickRow(next, 0);
        MainActivityTest.clickRow(next, 0);
        // With sharing off, opening a category and then a text shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        toggle.performClick();
        assertEquals(1, store.getInt("cont_sharing", 0));
    }

    @Test
    public void resetCopiesTheDefaultsBackAndRefreshesTheControls() {
        pick(R.id.button3, "int_back_color", 1, 2, 3);
        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(33);
        settings.findViewById(R.id.toggleButton).performClick();
        settings.findViewById(R.id.button5).performClick();
        for (String key : new String[] {"cont_back_color", "int_back_color", "int_text_color", "cont_text_color",
                "cont_sharing", "cont_text_size", "int_text_size"}) {
            // The defaults differ (-1 and -2), so a pass also proves that both keys exist.
            assertEquals(key, store.getInt("d_" + key, -1), store.getInt(key, -2));
        }
        assertEquals(store.getInt("d_int_back_color", 0), background(settings.findViewById(R.id.button3)));
        // After the reset, the controls show the defaults again: a text size of 14 and sharing on.
        assertEquals(14, ((SeekBar) settings.findViewById(R.id.seekBar)).getProgress());
        assertEquals("14", ((TextView) settings.findViewById(R.id.textView4)).getText().toString());
        assertTrue(((ToggleButton) settings.findViewById(R.id.toggleButton)).isChecked());
    }

    @Test
    public void clearDataHidesItselfAndTheTextsLoadAgainOnTheNextStart() throws Exception {
        main.db.putString("Data-0-0", "stale");
        settings.findViewById(R.id.button6).performClick();
        for (int group = 0; group < 10; group++) {
            // The default of -1 makes a result of 0 prove that all ten group counters were
            // written.
            assertEquals(0, main.db.getInt("total_qus" + group, -1));
        }
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.button6).getVisibility());
        MainActivityTest.launch();
        // The next start finds the counters at 0 and loads the texts again over "stale".
        assertTrue(main.db.getString("Data-0-0").contains("Text one of category 1."));
    }

    @Test
    public void upAndBackStartMainActivityAndShowToastGivesTheChannels() {
        shadowOf(settings).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        settings.onBackPressed();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Both up and back start MainActivity with FLAG_ACTIVITY_CLEAR_TOP set; the bitwise AND
        // checks both intents at once.
        assertTrue((up.getFlags() & back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());

        settings.showToast(Color.rgb(1, 2, 3));
        // The toast lists the channels in the order R, B, G.
        assertEquals("R: 1 B: 3 G: 2", ShadowToast.getTextOfLatestToast());
    }
}
