/*
 * Settings screen that lets the user pick background and text colors and text sizes for two sample
 * text views, toggle a sharing flag, reset to stored defaults and zero a set of counters. Every
 * value lives in a TinyDB under string keys. onCreate reads those keys to set up the buttons,
 * sliders and samples, then attaches listeners that write each change straight back under the same
 * key. Each of the four color buttons opens a ColorPickerDialog whose callback updates the swatch,
 * the matching sample and the stored key together. Up and back both start MainActivity and finish
 * this screen.
 */
package com.example.list_view_sample;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class Settings extends AppCompatActivity {

    Button C_Backcolor_button;
    Button I_Backcolor_button;
    Button C_Textcolor_button;
    Button I_Textcolor_button;
    TextView cont_sample;
    TextView int_sample;
    Button reset_button;
    Button clear_data_button;
    SeekBar seekBar_int;
    SeekBar seekBar_cont;
    TextView textView_seekBar_int;
    TextView textView_seekBar_cont;
    ToggleButton toggleButton;


    /**
     * Holds every setting read and written here. Keys prefixed d_ are read only by reset, as the
     * defaults to restore.
     */
    TinyDB db_settings;
    /**
     * Used only by the clear-data button, which writes zeros to its counters.
     */
    DatabaseHandler db ;

    /**
     * Fallbacks for color keys that have never been stored: white backgrounds and black text.
     */
    int def_C_backcolor = Color.WHITE;
    int def_I_backcolor = Color.WHITE;
    int def_C_textcolor = Color.BLACK;
    int def_I_textcolor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        C_Backcolor_button = findViewById(R.id.button);
        I_Backcolor_button = findViewById(R.id.button3);
        C_Textcolor_button = findViewById(R.id.button2);
        I_Textcolor_button = findViewById(R.id.button4);
        int_sample = findViewById(R.id.textView9);
        cont_sample = findViewById(R.id.textView5);
        seekBar_int = findViewById(R.id.seekBar2);
        seekBar_cont = findViewById(R.id.seekBar);
        textView_seekBar_int = findViewById(R.id.textView8);
        textView_seekBar_cont = findViewById(R.id.textView4);
        reset_button = findViewById(R.id.button5);
        clear_data_button = findViewById(R.id.button6);
        toggleButton = findViewById(R.id.toggleButton);

        db_settings = new TinyDB(this);
        db = new DatabaseHandler(this);

        // Each color button shows its current color as its own background, so it works as a
        // swatch.
        C_Backcolor_button.setBackgroundColor(db_settings.getInt("cont_back_color", def_C_backcolor));
        I_Backcolor_button.setBackgroundColor(db_settings.getInt("int_back_color", def_I_backcolor));
        I_Textcolor_button.setBackgroundColor(db_settings.getInt("int_text_color", def_I_textcolor));
        C_Textcolor_button.setBackgroundColor(db_settings.getInt("cont_text_color", def_C_textcolor));

        // A missing key reads as 0, so sharing starts unchecked. Any stored value other than 0 or
        // 1 leaves the toggle in its layout state.
        if(db_settings.getInt("cont_sharing", 0) == 1)
            toggleButton.setChecked(true);
        if(db_settings.getInt("cont_sharing", 0) == 0)
            toggleButton.setChecked(false);

        // Sizes are set before any listener is attached further down, so these setProgress calls
        // do not write the values back. Missing keys give 15 for content and 16 for the other
        // sample.
        seekBar_cont.setProgress(db_settings.getInt("cont_text_size", 15));
        seekBar_int.setProgress(db_settings.getInt("int_text_size", 16));

        // The slider's progress is used directly as the text size in scaled pixels, so progress 15
        // shows 15sp text.
        cont_sample.setTextSize(seekBar_cont.getProgress());
        cont_sample.setBackgroundColor(db_settings.getInt("cont_back_color", def_C_backcolor));
        cont_sample.setTextColor(db_settings.getInt("cont_text_color", def_I_textcolor));

        int_sample.setBackgroundColor(db_settings.getInt("int_back_color", def_C_backcolor));
        int_sample.setTextColor(db_settings.getInt("int_text_color",def_I_textcolor));
        int_sample.setTextSize(seekBar_int.getProgress());

        // Concatenating with an empty string turns the int into text; an int passed alone to
        // setText would be taken as a string resource id.
        textView_seekBar_cont.setText(""+seekBar_cont.getProgress());
        textView_seekBar_int.setText(""+seekBar_int.getProgress());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setSubtitle("Settings");



        // Stores the toggle state as 1 or 0 under cont_sharing, the same encoding read above. It
        // also runs when reset calls setChecked with a changed state.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    db_settings.putInt("cont_sharing",1);

                }else{
                    db_settings.putInt("cont_sharing",0);

                }
            }
        });



        // Writes 0 to the ten keys total_qus0 through total_qus9, then hides the button so it
        // cannot be pressed again until the screen is recreated.
        clear_data_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < 10; i++) {
                    db.putInt("total_qus" + i, 0);
                }
                clear_data_button.setVisibility(View.INVISIBLE);
            }
        });



        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Each live key takes the value stored under its d_ counterpart. When no default
                // was saved, it falls back to white backgrounds, black text, sharing on, and sizes
                // 14 and 16.
                db_settings.putInt("cont_back_color", db_settings.getInt("d_cont_back_color",Color.parseColor("#FFFFFF")));
                db_settings.putInt("int_back_color", db_settings.getInt("d_int_back_color",Color.parseColor("#FFFFFF")));
                db_settings.putInt("int_text_color", db_settings.getInt("d_int_text_color",Color.parseColor("#000000")));
                db_settings.putInt("cont_text_color", db_settings.getInt("d_cont_text_color",Color.parseColor("#000000")));



                db_settings.putInt("cont_sharing", db_settings.getInt("d_cont_sharing",1));
                db_settings.putInt("cont_text_size", db_settings.getInt("d_cont_text_size",14));
                db_settings.putInt("int_text_size", db_settings.getInt("d_int_text_size",16));

                // refresh the controls from the restored settings
                C_Backcolor_button.setBackgroundColor(db_settings.getInt("cont_back_color", def_C_backcolor));
                I_Backcolor_button.setBackgroundColor(db_settings.getInt("int_back_color", def_I_backcolor));
                I_Textcolor_button.setBackgroundColor(db_settings.getInt("int_text_color", def_I_textcolor));
                C_Textcolor_button.setBackgroundColor(db_settings.getInt("cont_text_color", def_C_textcolor));

                // If the progress actually changes, the slider listeners attached below also fire.
                // They resize the sample and store the same value again.
                seekBar_cont.setProgress(db_settings.getInt("cont_text_size", 20));
                seekBar_int.setProgress(db_settings.getInt("int_text_size", 30));

                cont_sample.setTextSize(seekBar_cont.getProgress());
                cont_sample.setBackgroundColor(db_settings.getInt("cont_back_color", def_C_backcolor));
                cont_sample.setTextColor(db_settings.getInt("cont_text_color", def_I_textcolor));

                int_sample.setBackgroundColor(db_settings.getInt("int_back_color", def_C_backcolor));
                int_sample.setTextColor(db_settings.getInt("int_text_color", def_I_textcolor));
                int_sample.setTextSize(seekBar_int.getProgress());

                textView_seekBar_cont.setText(""+seekBar_cont.getProgress());
                textView_seekBar_int.setText(""+seekBar_int.getProgress());

                // As in onCreate, a stored 1 checks the toggle and a stored 0 unchecks it.
                if(db_settings.getInt("cont_sharing", 0) == 1)
                    toggleButton.setChecked(true);
                if(db_settings.getInt("cont_sharing", 0) == 0)
                    toggleButton.setChecked(false);

            }
        });



        // Every move, by touch or by setProgress, resizes the content sample, updates its number
        // label and stores the size at once. fromUser is ignored, so changes made in code are
        // saved as well. The start and stop callbacks are left empty.
        seekBar_cont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                cont_sample.setTextSize(progress);
                textView_seekBar_cont.setText(""+progress);
                db_settings.putInt("cont_text_size", progress);

            }

        });



        // Same handling for the other sample, with its size stored under int_text_size.
        seekBar_int.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int_sample.setTextSize(progress);
                textView_seekBar_int.setText(""+progress);
                db_settings.putInt("int_text_size", progress);



            }
        });

        // Each color button opens a picker for its own setting. The four pickers differ only in
        // which swatch, sample property and key they update.
        C_Backcolor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    ColorPickerDialog_Content_bakground();
            }
        });



        I_Backcolor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog_Int_bakground();
            }
        });



        C_Textcolor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog_Content_Text();
            }
        });



        I_Textcolor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog_Int_Text();

            }
        });



    }

    /**
     * Opens a picker that starts at white. The chosen color becomes the content-text swatch, the
     * content sample's text color and the stored cont_text_color, so the screen and the stored
     * value stay in step.
     */
    private void ColorPickerDialog_Content_Text() {
        new ColorPickerDialog(
                this,
                Color.WHITE,
                new ColorPickerDialog.OnColorSelectedListener() {
                    public void onColorSelected(int color) {
                        C_Textcolor_button.setBackgroundColor(color);

                        cont_sample.setTextColor(color);
                        db_settings.putInt("cont_text_color", color);

                    }
                }
        ).show();
    }

    /**
     * Same as the content-text picker, but for the other sample's text color, stored under
     * int_text_color.
     */
    private void ColorPickerDialog_Int_Text() {
        new ColorPickerDialog(
                this,
                Color.WHITE,
                new ColorPickerDialog.OnColorSelectedListener() {
                    public void onColorSelected(int color) {
                        I_Textcolor_button.setBackgroundColor(color);
                        int_sample.setTextColor(color);
                        db_settings.putInt("int_text_color", color);



                    }
                }
        ).show();
    }

    /**
     * The chosen color becomes the other sample's background and its swatch, and is stored as
     * int_back_color.
     */
    private void ColorPickerDialog_Int_bakground() {
        new ColorPickerDialog(
                this,
                Color.WHITE,
                new ColorPickerDialog.OnColorSelectedListener() {
                    public void onColorSelected(int color) {

                        I_Backcolor_button.setBackgroundColor(color);
                        int_sample.setBackgroundColor(color);
                        db_settings.putInt("int_back_color", color);



                    }
                }
        ).show();
    }

    /**
     * The chosen color becomes the content sample's background and its swatch, and is stored as
     * cont_back_color.
     */
    private void ColorPickerDialog_Content_bakground() {
        new ColorPickerDialog(
                this,
                Color.WHITE,
                new ColorPickerDialog.OnColorSelectedListener() {
                    public void onColorSelected(int color) {
                        C_Backcolor_button.setBackgroundColor(color);
                        cont_sample.setBackgroundColor(color);

                        db_settings.putInt("cont_back_color", color);


                    }
                }
        ).show();
    }

    /**
     * Shows the red, blue and green channels, each from 0 to 255, in that order in a short toast.
     * For example, pure red reads R: 255 B: 0 G: 0.
     */
    public void showToast(int color) {
        Toast.makeText(
                this,
                "R: " + Color.red(color)
                        + " B: " + Color.blue(color)
                        + " G: " + Color.green(color),
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up goes back to MainActivity, started anew so it shows the changed settings, and
        // finishes this one.
        switch (item.getItemId()) {
            case android.R.id.home:

                getSupportActionBar().setSubtitle("");
                // With CLEAR_TOP, if MainActivity is already in the task, everything above it is
                // cleared. With a standard launch mode it is then recreated, so it reads the
                // stored settings again.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();

                return true;
            default:
                // Other menu items get the default handling.
                return super.onOptionsItemSelected(item);
        }



    }

    @Override
    public void onBackPressed() {

                // As up does: MainActivity is started anew in place of the one below, and this
                // activity is finished, so the back stack does not grow.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setSubtitle("");
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // finish is called here instead of super.onBackPressed, so the default back
                // handling never runs.
                finish();
            }

}
