/*
 * Builds a vertical layout holding the swatch and then the red, green and blue bars, all sharing
 * one change listener that repaints the swatch from getColor. getColor is the single reader of the
 * bars: the swatch, the first paint and the OK callback all call it, so the colour reported is
 * whatever the bars hold at that moment. Cancel only closes the dialog.
 */
package com.example.list_view_sample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with three bars, red, green and blue from 0 to 255, above which a swatch shows
 * the colour. It opens on the initial colour; OK hands the chosen colour to the listener.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Index 0 is red, 1 green and 2 blue; start[] and getColor rely on this order.
     */
    private final SeekBar[] channels = new SeekBar[3];
    private final View swatch;

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        setTitle("Pick a colour");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        // The height is in pixels, because LayoutParams takes raw pixels.
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));

        SeekBar.OnSeekBarChangeListener showColor = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // The alpha of initialColor is dropped, so the picked colour is always opaque; for
        // example, white gives {255, 255, 255}.
        int[] start = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            // The listener is attached only after this call, so this change does not reach
            // getColor while channels[1] and channels[2] are still null.
            channels[i].setProgress(start[i]);
            channels[i].setOnSeekBarChangeListener(showColor);
            layout.addView(channels[i]);
        }
        // This paint is needed because no listener saw the starting progress values.
        swatch.setBackgroundColor(getColor());
        setView(layout);

        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is called without a null check, so it must not be null.
                listener.onColorSelected(getColor());
            }
        });
        // A null listener leaves the standard AlertDialog behaviour, which only dismisses.
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }

    private int getColor() {
        // Color.rgb packs the channels with alpha 0xFF; for example, 10, 20, 30 gives 0xFF0A141E.
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }
}
