/*
 * Shows a two-level list of text entries: a top list of titles and, after a tap, the entries
 * stored for that title, with a dialog to favorite or share one. Three tab buttons switch between
 * the title arrays values1 and values2 and a favorites list. The field sw_for_list records whether
 * the title list (10) or an entry list (20) is showing, and the adapter, the tap handler and the
 * back handling all branch on it. DownloadTask parses an asset text file for the current group
 * into db under "Data-<group>-<n>" keys, and load_listv_data later splits those strings on "###"
 * into rows. Tab clicks and title taps also advance a counter that builds and later loads an
 * interstitial ad, next to a banner ad added at startup.
 */
package com.example.list_view_sample;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the parsed entry text and the favorites string, read and written by string key; it is
     * created in the field initializer with this activity as its context.
     */
    DatabaseHandler db = new DatabaseHandler(this);
    TextView but_categories,but_new,but_favorites;
    public ListView listView;
    public Contact contact;
    private ProgressDialog pd = null;
    ArrayAdapter<String> adapter;
    Color backcolor;
    /**
     * Selects which asset file and which "Data-<group>-" keys are used: categories_click sets 0
     * and pairs it with values1, and new_click sets 1 and pairs it with values2.
     */
    public int group = 0;
    private Timer timer;
    private int TimeCounter = 0;


    LinearLayout main_layout;
    public ProgressBar progressBar;
    /**
     * db_settings holds display settings by key, with "int_" keys styling the title list and
     * "cont_" keys styling entry lists and the share dialog.
     */
    int line_no=1,text_size=25,text_color=Color.BLUE,total_q;TinyDB db_settings;
    String[] values,values1,values2,values3;
    /**
     * interstitial_ad_count is the 1-to-10 counter stepped by count_interstitial_ad, starting at
     * 1.
     */
    int sw_for_list=10,interstitial_ad_count=1;AdRequest adRequestInter;
    private static final String TOAST_TEXT = "Test ads are being shown. "
            + "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";
    InterstitialAd mInterstitialAd;


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setSubtitle("");
        listView = findViewById(R.id.list);
        main_layout = findViewById(R.id.my_laout);
        progressBar = findViewById(R.id.progressBar);
        db_settings = new TinyDB(this);
        contact = new Contact();
        values1 = new String [] {"\u09ad\u09be\u09b2\u09ac\u09be\u09b8\u09be\u09b0 ","\u0995\u09b7\u09cd\u099f\u09c7\u09b0 ","\u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09ac\u09a8\u09cd\u09a7\u09c1 ","\u0989\u09aa\u09a6\u09c7\u09b6 ","\u0988\u09a6 \u09ae\u09c1\u09ac\u09be\u09b0\u09be\u0995 ","\u0987\u09b8\u09b2\u09be\u09ae\u09bf\u0995 ","\u09b8\u09be\u09a7\u09be\u09b0\u09a8 ","\u09a6\u09be\u09b8\u09cd\u09b6\u09c7\u09b0\u09be ","\u0995\u09b7\u09cd\u099f\u09c7\u09b0 ","\u09ac\u09cb\u0995\u09be \u09ac\u09be\u09a8\u09be\u09a8\u09cb\u09b0 ","\u09ae\u09be \u09ac\u09be\u09ac\u09be\u09b0 ","\u0997\u09c1\u09a1 \u09ae\u09b0\u09cd\u09a8\u09bf\u0982 ","\u09b6\u09c1\u09ad \u09b0\u09be\u09a4\u09cd\u09b0\u09bf ","\u09b6\u09c1\u09ad \u09a8\u09ac\u09ac\u09b0\u09cd\u09b7 ","\u099c\u09a8\u09cd\u09ae\u09a6\u09bf\u09a8 ","\u0995\u09b8\u09cd\u099f\u09c7\u09b0 ","\u09ae\u09a8\u09c7 \u09aa\u09b0\u09be\u09b0 ","\u09b8\u09cd\u09ac\u09be\u09ae\u09c0 \u09b8\u09cd\u09a4\u09cd\u09b0\u09c0 ","\u09a6\u09c0\u09aa\u09be\u09ac\u09b2\u09bf\u09b0 ","\u09b8\u09be\u09a7\u09be\u09b0\u09a8 ","\u09b6\u09c1\u09ad \u0995\u09be\u09ae\u09a8\u09be ","\u09ae\u099c\u09be\u09b0 ","\u09ae\u09bf\u09b6\u09cd\u09b0\u09bf\u09a4 ","\u09ae\u099c\u09be\u09b0 ","\u09ad\u09cd\u09af\u09be\u09b2\u09c7\u09a8\u099f\u09be\u0987\u09a8 \u09a1\u09c7 ","\u0995\u09bf\u09b8 \u09a6\u09bf\u09a8 "," 21 \u09ab\u09c7\u09ac\u09cd\u09b0\u09c1\u09df\u09be\u09b0\u09c0","\u09ac\u09be\u0982\u09b2\u09be \u098f\u09aa\u09cd\u09b0\u09bf\u09b2 \u09ab\u09c1\u09b2\u09b8 \u09a1\u09c7 ","\u09b9\u09cb\u09b2\u09bf \u09b6\u09c1\u09ad\u09c7\u099a\u09cd\u099b\u09be ","\u09b9\u09cd\u09af\u09be\u09aa\u09bf  \u09a6\u09c1\u09b8\u09cd\u09b8\u09c7\u09b9\u09cd\u09b0\u09be / \u09a6\u09c2\u09b0\u09cd\u0997\u09be  \u09aa\u09c2\u099c\u09be  2016"} ;
        values2 = new String [] {"Attitude / \u09ae\u09a8\u09cb\u09ad\u09be\u09ac","Love / \u09aa\u09cd\u09b0\u09c7\u09ae","Romantic / \u09b0\u09cb\u09ae\u09be\u09a8\u09cd\u099f\u09bf\u0995","Inspiring / \u09a6\u09c0\u09aa\u0995","Funny / \u09ae\u099c\u09be\u09b0","Friendship / \u09ac\u09a8\u09cd\u09a7\u09c1\u09a4\u09cd\u09ac","Smile / \u09b9\u09be\u09b8\u09be","Best / \u09b8\u09c7\u09b0\u09be","Cool / \u09b6\u09c0\u09a4\u09b2","Angry / \u0995\u09cd\u09b0\u09c1\u09a6\u09cd\u09a7","Flirt / \u09aa\u09cd\u09b0\u09c7\u09ae\u09c7\u09b0 \u09ad\u09be\u09a8 \u0995\u09b0\u09be","Humour / \u09b9\u09bf\u0989\u09ae\u09be\u09b0","Witty / \u09ac\u09bf\u09a6\u0997\u09cd\u09a7","Crush / \u09aa\u09bf\u09b7\u09be","Relationship / \u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995","Emotional / \u0986\u09ac\u09c7\u0997\u09aa\u09cd\u09b0\u09ac\u09a3","Sad / \u09a6\u09c1: \u0996\u09bf\u09a4","Crazy / \u09aa\u09be\u0997\u09b2","Exam / \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be","Cute / \u099a\u09a4\u09c1\u09b0"} ;
        values3 = new String [] {"one","two"} ;

        // The "d_" keys are rewritten on every launch and act only as defaults for the live keys
        // below.
        db_settings.putInt("d_cont_back_color",getResources().getColor(R.color.colorPrimaryDark));
        db_settings.putInt("d_int_back_color",getResources().getColor(R.color.colorPrimaryDark));
        db_settings.putInt("d_int_text_color",getResources().getColor(R.color.colorAccent));
        db_settings.putInt("d_cont_text_color",Color.parseColor("#FFFFFF"));
        db_settings.putInt("d_cont_sharing",1);
        db_settings.putInt("d_cont_text_size",14);
        db_settings.putInt("d_int_text_size",16);

        values = values1;

        // cont_text_size reads the passed default 0 only when nothing was stored under it, so the
        // defaults are copied once and any live values saved later are kept on later launches.
        if (db_settings.getInt("cont_text_size",0)==0)
        {
            db_settings.putInt("cont_back_color",db_settings.getInt("d_cont_back_color",Color.parseColor("#FFFFFF")));
            db_settings.putInt("int_back_color",db_settings.getInt("d_int_back_color",Color.parseColor("#FFFFFF")));
            db_settings.putInt("int_text_color",db_settings.getInt("d_int_text_color",Color.parseColor("#000000")));
            db_settings.putInt("cont_text_color",db_settings.getInt("d_cont_text_color",Color.parseColor("#000000")));
            db_settings.putInt("cont_sharing",db_settings.getInt("d_cont_sharing",1));
            db_settings.putInt("cont_text_size",db_settings.getInt("d_cont_text_size",14));
            db_settings.putInt("int_text_size",db_settings.getInt("d_int_text_size",16));
        }

        but_categories = findViewById(R.id.button_Categories);
        but_new = findViewById(R.id.button_new);
        but_favorites = findViewById(R.id.button_Favorites);
    but_categories.setMaxLines(1);
    but_new.setMaxLines(1);
    but_favorites.setMaxLines(1);

        // At start only the categories tab is painted in the active colors; the other two keep
        // their layout colors until a tab click repaints all three. onBackPressed later uses the
        // active tab's text color to tell which tab is showing.
        but_categories.setBackgroundColor(db_settings.getInt("int_back_color",Color.parseColor("#FFFFFF")));but_categories.setTextColor(db_settings.getInt("int_text_color", Color.parseColor("#000000")));
        sw_for_list=10;
        // The adapter reads sw_for_list whenever it draws a row, so it is set to 10 first to get
        // title-list styling.
        CustomListAdapter adapter = new CustomListAdapter(MainActivity.this, R.layout.custom_list, Arrays.asList(values));
        listView.setAdapter(adapter);
        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        listView.setDividerHeight(5);
        timer = new Timer();
         timer.scheduleAtFixedRate(
                 new TimerTask() {
                     public void run() {
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                             }
                         });
                     }
                 }, 1000, 1000);
        // Parses the group 0 asset in the background unless already stored; onPostExecute then
        // cancels the timer and rebuilds the list from values.
        new DownloadTask().execute();

         progressBar.setVisibility(View.INVISIBLE);




        but_categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                categories_click();
            }
        });


        but_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                faver_click();
            }
        });

        but_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_click();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, final View v, final int position, long id) {

                // Every adapter here is built from a list of strings, so the cast matches what
                // load_main_list and load_listv_data supply.
                String str = (String) listView.getItemAtPosition(position);

                 // In title mode a tap opens that title's entries unless the row reads "-"; in
                 // entry mode a tap opens the dialog only for a non-empty row and only while
                 // cont_sharing is 1.
                 if (sw_for_list==10 && !str.equals("-")) {
                     load_listv_data(position, str);
                     count_interstitial_ad();
                } else if (sw_for_list==20 && !str.equals("") && db_settings.getInt("cont_sharing",1)==1) {
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.setContentView(R.layout.custom);
                    // One-based row number over the row count; tapping position 2 of 12 rows gives
                    // "3/12".
                    dialog.setTitle((position + 1) + "/" + listView.getCount());
                    dialog.setCancelable(true);
                    //set up text
                    final EditText edit_txt = dialog.findViewById(R.id.editText_msg);
                    ImageButton sms_close = dialog.findViewById(R.id.sms_close);
                    final ImageButton sms_faver = dialog.findViewById(R.id.sms_faver);
                    ImageButton sms_share = dialog.findViewById(R.id.sms_share);
                    edit_txt.setText(str);
                    edit_txt.setTextSize(db_settings.getInt("cont_text_size",10));
                    // Uses a substring test on the whole favorites string, so the icon shows
                    // remove whenever the trimmed text appears anywhere in it.
                    if (db.getString("Data-Favorites-").contains(edit_txt.getText().toString().trim())) { sms_faver.setImageResource(R.drawable.heart2delete);}
                    else { sms_faver.setImageResource(R.drawable.heart2add); }
                    sms_close.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {  dialog.dismiss(); }});
                    sms_faver.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
                        // Each favorite is stored followed by "\n###" and new ones are prepended,
                        // so adding "A" to "B\n###" gives "A\n###B\n###". Removal replaces every
                        // occurrence of the text plus "\n###" with nothing.
                        if (db.getString("Data-Favorites-").contains(edit_txt.getText().toString().trim())) {
                            sms_faver.setImageResource(R.drawable.heart2add);
                            db.putString("Data-Favorites-", db.getString("Data-Favorites-").replace(edit_txt.getText().toString().trim() + "\n###", ""));

                        } else { sms_faver.setImageResource(R.drawable.heart2delete);
                            db.putString("Data-Favorites-",edit_txt.getText().toString().trim() + "\n###" + db.getString("Data-Favorites-"));

                        }
                    }});
                    sms_share.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
                        dialog.dismiss();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // Sends the dialog text as it stands, including any edits, trimmed, to an
                        // app that accepts ACTION_SEND with plain text.
                        sendIntent.putExtra(Intent.EXTRA_TEXT,edit_txt.getText().toString().trim());
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    }});
                    dialog.show();
                }

            }
        });

        // The banner is created in code and placed into the adm container rather than declared in
        // the layout.
        final FrameLayout adm = findViewById(R.id.adm);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adm.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());


        // First counter step at launch, moving it from 1 to 2.
        count_interstitial_ad();



    }//End create

    public void count_interstitial_ad()
    {
        // The counter runs 1 to 10 and wraps. At 4 it jumps to 5 and builds a fresh interstitial;
        // at 10 it resets to 1 and loads that ad. Starting at 1, the ad is built on the fourth call
        // and loaded on the tenth. Because 4 is always passed before 10, mInterstitialAd is set by
        // the time loadInterstitial runs.
        if (interstitial_ad_count==4) {interstitial_ad_count=5; mInterstitialAd = newInterstitialAd();} else if (interstitial_ad_count==10) {interstitial_ad_count=1;
            loadInterstitial();}
        else interstitial_ad_count++;
    }

    /**
     * Created on the fourth counter step. The listener shows the ad as soon as a load finishes, so
     * the load started on the tenth step leads to display without a further call; load failures
     * and closes are ignored.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intes_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // Depends on newInterstitialAd having run first; the 4-before-10 order in count_interstitial_ad
        // guarantees that.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Switches to group 1: paints the new tab as active, points values at values2, starts
     * DownloadTask for group 1 and shows the titles at once. When the task finishes, onPostExecute
     * rebuilds the list a second time.
     */
    public void new_click()
    {
        but_categories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));but_categories.setTextColor(Color.parseColor("#FFFFFF"));
        but_favorites.setBackgroundColor(getResources().getColor(R.color.colorPrimary));but_favorites.setTextColor(Color.parseColor("#FFFFFF"));
        but_new.setBackgroundColor(db_settings.getInt("int_back_color",Color.parseColor("#FFFFFF")));
        but_new.setTextColor(db_settings.getInt("int_text_color", Color.parseColor("#000000")));
        sw_for_list=10;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setSubtitle("");
        count_interstitial_ad();
        group = 1;
        values = values2;
        new DownloadTask().execute();

        load_main_list();
    }

    /**
     * Works like new_click for group 0 and values1, but starts no parse, relying on the group 0
     * parse started in onCreate.
     */
    public void categories_click()
    {
        but_new.setBackgroundColor(getResources().getColor(R.color.colorPrimary));but_new.setTextColor(Color.parseColor("#FFFFFF"));
        but_favorites.setBackgroundColor(getResources().getColor(R.color.colorPrimary));but_favorites.setTextColor(Color.parseColor("#FFFFFF"));
        but_categories.setBackgroundColor(db_settings.getInt("int_back_color",Color.parseColor("#FFFFFF")));
        but_categories.setTextColor(db_settings.getInt("int_text_color", Color.parseColor("#000000")));
        sw_for_list=10;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setSubtitle("");

        count_interstitial_ad();
        group = 0;
        values = values1;


        load_main_list();
    }

    /**
     * Shows the favorites directly as an entry list. Passing position 0 with "Favorites" makes
     * load_listv_data take its favorites branch; group and values stay as they were.
     */
    public void faver_click()
    {
        but_new.setBackgroundColor(getResources().getColor(R.color.colorPrimary));but_new.setTextColor(Color.parseColor("#FFFFFF"));
        but_categories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));but_categories.setTextColor(Color.parseColor("#FFFFFF"));
        but_favorites.setBackgroundColor(db_settings.getInt("int_back_color",Color.parseColor("#FFFFFF")));
        but_favorites.setTextColor(db_settings.getInt("int_text_color", Color.parseColor("#000000")));
        sw_for_list=10;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setSubtitle("");

        count_interstitial_ad();
        load_listv_data(0,"Favorites");
    }


    /**
     * Picks a stored string by key and splits it on "###" into rows. Position 0 with "New" or
     * "Favorites" reads a fixed key; any other tap reads "Data-<group>-<position>", so the third
     * title in group 1 reads "Data-1-2". That path also turns on the up arrow and shows the title
     * as subtitle.
     */
    public void load_listv_data(int position,  String str) {
        String[] values;
        if (str.equals("New") && position==0) { values = db.getString("Data-New-").split("###"); }
        else if (str.equals("Favorites") && position==0) {values = db.getString("Data-Favorites-").split("###"); }
        else {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(str);
        values = db.getString("Data-" + group + "-"  + (position)).split("###");}
        // Set before the adapter is built so every row draws with the cont_ colors and size.
        sw_for_list=20;



        CustomListAdapter adapter = new CustomListAdapter(this, R.layout.custom_list, Arrays.asList(values));
        listView.setAdapter(adapter);
    }
/**
 * Shows whatever array values points to with title-list styling; it leaves group and the tab
 * colors as they are.
 */
public void load_main_list()
{
    sw_for_list=10;
        CustomListAdapter adapter = new CustomListAdapter(MainActivity.this, R.layout.custom_list, Arrays.asList(values));
        listView.setAdapter(adapter); }

    /**
     * From an entry list it returns to a title list, finding the active tab by matching each
     * button's text color against int_text_color; the favorites tab leads back to categories. If
     * int_text_color is white, like the inactive tabs, the categories check matches first.
     */
    public void onBackPressed() {
        // sw_for_list: 20 = show details, 10 = main list
        if (sw_for_list==20)
        {
        if (but_categories.getCurrentTextColor() == db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF"))) { categories_click(); }
        else if (but_favorites.getCurrentTextColor() == db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF"))) { categories_click(); }
        else if (but_new.getCurrentTextColor() == db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF"))) { new_click(); } }
        else if (sw_for_list==10)
        {
            // From the title list, Yes starts the home screen intent, moving the user away without
            // calling finish on this activity.
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to Exit the App ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent home = new Intent(Intent.ACTION_MAIN);
                            home.addCategory(Intent.CATEGORY_HOME);
                            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(home);
                        }
                    }).setNegativeButton("No", null).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent myIntent = new Intent(MainActivity.this, Settings.class);
            MainActivity.this.startActivity(myIntent);
            return true;

        } else if (android.R.id.home == id) {
            // The up arrow appears only in entry lists, and it uses the same tab test as
            // onBackPressed.
            if (but_categories.getCurrentTextColor() == db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF"))) { categories_click(); }
            else if (but_favorites.getCurrentTextColor() == db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF"))) { categories_click(); }
            else if (but_new.getCurrentTextColor() == db_settings.getInt("int_text_color",Color.parseColor("#FFFFFF"))) { new_click(); }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    // Reads a text file from the assets into the database, one entry per "|||" marker.
    private class DownloadTask extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... params) {
            // Parsing runs only while "total_qus<group>" reads 0; otherwise total_q is loaded from
            // db. The stored count is the marker count minus one, so a file with a single "|||"
            // stores 0 and is parsed again on the next run.
            if (db.getInt("total_qus"+group,0)==0) {
            BufferedReader reader = null;
            try {
                // The asset name comes from group, so group 1 reads "filename1.txt" as UTF-8. An
                // IOException is caught and dropped, keeping whatever was stored before it.
                reader = new BufferedReader(new InputStreamReader(getAssets().open("filename" + group + ".txt"), "UTF-8"));
                contact = new Contact();
                // reading file line by line; a line containing "|||" starts a new entry
                String mLine = ""; String entry = ""; int qus_count = 0;
                while ((mLine = reader.readLine()) != null) { mLine = "\n" + mLine;

                    // A marker starts a new entry and replaces the marker with three spaces. For
                    // lines "|||A", "x", "|||B": the first gives count 1 and entry "\n   A", the
                    // second gives "\n   A\nx" under count 1, and the third gives count 2, total 1
                    // and "\n   B".
                    if (mLine.contains("|||")) { entry = ""; qus_count++; total_q = qus_count - 1;
                        db.putInt("total_qus" + group, total_q); mLine = mLine.replace("|||", "   ");
                    }
                    entry = entry + mLine;


                    // The entry is rewritten after every line, so the last write holds the whole
                    // entry. Lines before the first marker are stored under count 0.
                    db.putString("Data-" + group + "-" + (qus_count), entry);

                    line_no++;

                }
            } catch (IOException e) {
            } finally { if (reader != null) { try { reader.close(); } catch (IOException e) { } }}
        }
            else {total_q = db.getInt("total_qus"+group,0);}
            return "replace ";
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread after the parse and rebuilds from values, which a tab click
            // may have changed while the parse ran.
            timer.cancel(); progressBar.setVisibility(View.INVISIBLE); load_main_list();
            }
    }


    /**
     * Styles each row from db_settings at bind time according to sw_for_list at that moment, so
     * callers set the mode before setAdapter, as load_listv_data and load_main_list do.
     */
    private class CustomListAdapter extends ArrayAdapter {

        private Context mContext;
        private int id;
        private List<String> items ;

        public CustomListAdapter(Context context, int textViewResourceId , List<String> list )
        {
            super(context, textViewResourceId, list);
            mContext = context;
            id = textViewResourceId;
            items = list ;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent)
        {
            View mView = v ;
            // Reuses a recycled row when one is given; inflating with a null parent drops the
            // layout params of the row's root element.
            if(mView == null){
                LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mView = vi.inflate(id, null);
            }

            TextView text = mView.findViewById(R.id.textView);

            if(items.get(position) != null ) {
                if (sw_for_list==20) {
                    text.setTextColor(db_settings.getInt("cont_text_color",Color.BLACK));
                    text.setText(items.get(position));
                    text.setBackgroundColor(db_settings.getInt("cont_back_color",Color.WHITE));
                    text.setTextSize(db_settings.getInt("cont_text_size",10));
                    // Each bound row also repaints the whole main_layout background, so the page
                    // color follows the current mode.
                    main_layout.setBackgroundColor(db_settings.getInt("cont_back_color",Color.WHITE));

                    // setTextAlignment exists only from API 17; older devices keep the layout's
                    // alignment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }

                } else if (sw_for_list==10) { //main list
                    text.setTextColor(db_settings.getInt("int_text_color",Color.BLACK));
                    text.setText(items.get(position));
                    text.setBackgroundColor(db_settings.getInt("int_back_color",Color.WHITE));
                    text.setTextSize(db_settings.getInt("int_text_size",10));
                    main_layout.setBackgroundColor(db_settings.getInt("int_back_color",Color.WHITE));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                } //main list
            }//if get items
            return mView;
        }

    }
}
