package com.mopub.mobileads;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Part of the MoPub stand-in: the plain dialog that an interstitial or a rewarded video shows. A
 * tap on its coloured panel is a click; its Close button closes it.
 */
class AdDialog {
    static void show(Activity activity, String text, int color, final Runnable onClick, final Runnable onClose) {
        TextView panel = new TextView(activity);
        panel.setId(android.R.id.text1);
        panel.setText(text);
        panel.setTextColor(Color.WHITE);
        panel.setBackgroundColor(color);
        panel.setGravity(Gravity.CENTER);
        panel.setMinHeight((int) (200 * activity.getResources().getDisplayMetrics().density));
        panel.setOnClickListener(view -> onClick.run());
        new AlertDialog.Builder(activity)
                .setView(panel)
                .setNegativeButton("Close", null)
                .setOnDismissListener(dialog -> onClose.run())
                .show();
    }
}
