// Stand-in for the cast framework's IntroductoryOverlay: a dimmed layer over the activity with a
// title, dismissed by a tap; with setSingleTime it is shown only once.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IntroductoryOverlay {

    private static final String PREFS = "cast_introductory_overlay";
    private static final String KEY_SHOWN = "shown";

    private final Activity activity;
    private final int titleText;
    private final boolean singleTime;
    private final OnOverlayDismissedListener listener;
    private FrameLayout layer;

    private IntroductoryOverlay(Builder builder) {
        activity = builder.activity;
        titleText = builder.titleText;
        singleTime = builder.singleTime;
        listener = builder.listener;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (singleTime) {
            if (prefs.getBoolean(KEY_SHOWN, false)) return;
            prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        }
        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        // The layer is only a dimmed fill with a centred title; the real overlay also draws a
        // highlight around the view given to the Builder.
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0xCC000000);
        layer.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                if (listener != null) listener.onOverlayDismissed();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void remove() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    public static class Builder {

        private final Activity activity;
        private int titleText;
        private boolean singleTime;
        private OnOverlayDismissedListener listener;

        // The layer covers the whole window, so the highlighted view only names the feature.
        public Builder(Activity activity, View view) {
            this.activity = activity;
        }

        public Builder setTitleText(int titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSingleTime() {
            singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(this);
        }
    }
}
