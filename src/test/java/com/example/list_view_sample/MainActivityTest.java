/*
 * Robolectric tests that start MainActivity through its launcher intent and then drive it by
 * clicking rows, tab buttons, menu items and dialog buttons. The checks read the activity's public
 * fields, its db, the SharedPreferences seen through TinyDB and the intents it starts. The helpers
 * launch, rowView and clickRow are static because SettingsTest reuses them. runTasksInline must
 * run before launch so that loading finishes inside setup().
 */
package com.example.list_view_sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    /**
     * This reads the same default preferences the app uses, so a test can preset values before
     * launch and read back what the activity wrote.
     */
    private final TinyDB settings = new TinyDB(RuntimeEnvironment.getApplication());

    @Before
    public void runTasksInline() {
        // DownloadTask then finishes before setup() returns, as it does soon after a real start.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the activity that the manifest names as the launcher, as the home screen does. */
    static MainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast in the return below throws ClassCastException unless the manifest's launcher is
        // MainActivity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the new activity through create, start and resume; each call makes a fresh
        // instance over the same stored data.
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static String row(MainActivity activity, int position) {
        return ((String) activity.listView.getItemAtPosition(position)).trim();
    }

    static TextView rowView(MainActivity activity, int position) {
        // Passing null as convertView makes the adapter build and style a new row, so its colours
        // and size can be read without a layout pass.
        return (TextView) activity.listView.getAdapter().getView(position, null, activity.listView);
    }

    static void clickRow(MainActivity activity, int position) {
        activity.listView.performItemClick(rowView(activity, position), position, position);
    }

    /**
     * The first click opens a category and replaces the list with its texts; the second click
     * opens a text. Null comes back if no dialog was shown.
     */
    private Dialog openText(int category, int text) {
        clickRow(activity, category);
        clickRow(activity, text);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startShowsTabsCategoriesBannerAndSettings() throws Exception {
        activity = launch();
        assertEquals("Categories", activity.but_categories.getText().toString());
        assertEquals("New", activity.but_new.getText().toString());
        assertEquals("Favorites", activity.but_favorites.getText().toString());
        assertEquals(30, activity.listView.getCount());
        // There are 30 categories, so index 29 is the last row.
        assertEquals(activity.values1[29].trim(), row(activity, 29));
        FrameLayout banner = activity.findViewById(R.id.adm);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        int primaryDark = activity.getResources().getColor(R.color.colorPrimaryDark);
        // A first start writes both each d_ default and its working value; here both are
        // colorPrimaryDark.
        assertEquals(primaryDark, settings.getInt("d_int_back_color", 0));
        assertEquals(primaryDark, settings.getInt("int_back_color", 0));
        assertEquals(Color.WHITE, settings.getInt("cont_text_color", 0));
        assertEquals(1, settings.getInt("cont_sharing", 0));
        assertEquals(14, settings.getInt("cont_text_size", 0));
        assertEquals(16, settings.getInt("int_text_size", 0));
    }

    @Test
    public void textsLoadFromTheAssetsOncePerGroup() throws Exception {
        activity = launch();
        assertTrue(activity.db.getInt("total_qus0", 0) > 0);
        // Group 0's texts are stored joined by "\n###\n", which the category list then shows as
        // separate rows.
        assertEquals("Text one of category 1.\n###\nText two of category 1.", activity.db.getString("Data-0-0").trim());
        // Only group 0 is loaded at start, so group 1's counter stays at 0.
        assertEquals(0, activity.db.getInt("total_qus1", 0));
        // A second start must not reload group 0 over this changed value.
        activity.db.putString("Data-0-0", "kept");
        launch();
        assertEquals("kept", activity.db.getString("Data-0-0"));
    }

    @Test
    public void categoryOpensItsTextsWithItsNameAndUpArrow() throws Exception {
        activity = launch();
        clickRow(activity, 2);
        assertEquals(2, activity.listView.getCount());
        assertEquals("Text one of category 3.", row(activity, 0));
        assertEquals("Text two of category 3.", row(activity, 1));
        ActionBar bar = activity.getSupportActionBar();
        // The subtitle is the category's name from values1, and the up arrow is enabled.
        assertEquals(activity.values1[2], bar.getSubtitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void newTabShowsItsListAndOpensGroupOneTexts() throws Exception {
        activity = launch();
        activity.but_new.performClick();
        assertEquals(20, activity.listView.getCount());
        assertEquals(activity.values2[19], row(activity, 19));
        // The same position opens different groups depending on the tab: here it opens new
        // category 20, and after switching tabs it opens category 20.
        clickRow(activity, 19);
        assertEquals("Text one of new category 20.", row(activity, 0));
        activity.but_categories.performClick();
        assertEquals(30, activity.listView.getCount());
        clickRow(activity, 19);
        assertEquals("Text one of category 20.", row(activity, 0));
    }

    @Test
    public void textOpensDialogWithItsPositionAndText() throws Exception {
        activity = launch();
        Dialog dialog = openText(0, 1);
        // The title is the position plus one over the count: text 1 of 2 shows "2/2".
        assertEquals("2/2", shadowOf(dialog).getTitle().toString());
        assertEquals("Text two of category 1.", ((EditText) dialog.findViewById(R.id.editText_msg)).getText().toString().trim());
        dialog.findViewById(R.id.sms_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void heartAddsAndRemovesFavouriteAndFavoritesTabListsIt() throws Exception {
        activity = launch();
        activity.but_favorites.performClick();
        // With no favourites stored, the tab still lists one row, and clicking it opens no dialog.
        assertEquals(1, activity.listView.getCount());
        clickRow(activity, 0);
        assertNull(ShadowDialog.getLatestDialog());

        activity.but_categories.performClick();
        Dialog dialog = openText(4, 1);
        ImageButton heart = dialog.findViewById(R.id.sms_faver);
        assertEquals(R.drawable.heart2add, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.heart2delete, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A favourite is stored as its text followed by "\n###"; removing the only one leaves "".
        assertEquals("Text two of category 5.\n###", activity.db.getString("Data-Favorites-"));
        dialog.dismiss();

        activity.but_favorites.performClick();
        assertEquals(1, activity.listView.getCount());
        assertEquals("Text two of category 5.", row(activity, 0));
        activity.but_categories.performClick();
        heart = openText(4, 1).findViewById(R.id.sms_faver);
        // Reopening the same text shows the heart from the stored state.
        assertEquals(R.drawable.heart2delete, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.heart2add, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("", activity.db.getString("Data-Favorites-"));
    }

    @Test
    public void shareSendsTheText() throws Exception {
        activity = launch();
        Dialog dialog = openText(7, 0);
        dialog.findViewById(R.id.sms_share).performClick();
        // Sharing closes the dialog and sends the plain text as EXTRA_TEXT.
        assertFalse(dialog.isShowing());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Text one of category 8.", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAndUpReturnToTheMainListThenBackAsksToExit() throws Exception {
        activity = launch();
        activity.but_new.performClick();
        clickRow(activity, 3);
        activity.onBackPressed();
        // Back from a text list returns to the tab it came from (New, with 20 rows) and clears the
        // subtitle; the up arrow does the same.
        assertEquals(20, activity.listView.getCount());
        assertEquals("", activity.getSupportActionBar().getSubtitle());
        clickRow(activity, 3);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(activity.values2[3], row(activity, 3));

        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Exit the App ?", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work the OK button posted finish before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void settingsItemOpensSettings() throws Exception {
        activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsDrawWithTheStoredColoursAndSizes() throws Exception {
        // These values are set before launch so the activity reads them when it is created: int_*
        // style the main list, cont_* the text list.
        settings.putInt("int_back_color", Color.YELLOW);
        settings.putInt("int_text_color", Color.RED);
        settings.putInt("int_text_size", 18);
        settings.putInt("cont_back_color", Color.BLUE);
        settings.putInt("cont_text_color", Color.GREEN);
        settings.putInt("cont_text_size", 22);
        activity = launch();
        assertRowStyle(Color.YELLOW, Color.RED, 18);
        clickRow(activity, 0);
        assertRowStyle(Color.BLUE, Color.GREEN, 22);
    }

    private void assertRowStyle(int background, int text, int sp) {
        TextView row = rowView(activity, 0);
        assertEquals(background, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(text, row.getCurrentTextColor());
        // Sizes are stored in sp, so they are converted to pixels with the screen's metrics before
        // comparing.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
        assertEquals(px, row.getTextSize(), 0.01);
        // The layout behind the list takes the back colour of whichever list is showing.
        assertEquals(background, ((ColorDrawable) activity.main_layout.getBackground()).getColor());
    }

    @Test
    public void interstitialIsBuiltOnTheFourthCountAndLoadedOnTheTenth() throws Exception {
        activity = launch();
        activity.but_new.performClick();
        activity.but_new.performClick();
        assertNull(activity.mInterstitialAd);
        // The call numbers count the start as call 1, so click n is call n + 1: this third click
        // is call 4, and the click after the loop is call 10.
        activity.but_new.performClick();
        assertNotNull(activity.mInterstitialAd);
        final boolean[] loaded = {false};
        // InterstitialAd.loadAd calls onAdLoaded at once, so the flag shows exactly on which call
        // the load happens.
        activity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0] = true;
            }
        });
        for (int call = 5; call < 10; call++) {
            activity.but_new.performClick();
        }
        // Calls 5 to 9 must not load.
        assertFalse(loaded[0]);
        activity.but_new.performClick();
        assertTrue(loaded[0]);
    }
}
