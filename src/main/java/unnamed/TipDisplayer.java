/*
 * A lazily created singleton whose show builds a TextView banner, adds it at the bottom of the
 * parent and removes it when tapped or after a fixed delay.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a short tip as a banner at the bottom of a container, then removes it.
 */
public class TipDisplayer {

    private static TipDisplayer instance = null;

    public static synchronized TipDisplayer getInstance() {
        if (instance == null) {
            instance = new TipDisplayer();
        }
        return instance;
    }

    /**
     * Adds the tip to parent for 3 s (6 s when longTime). A tap runs onClick, if given, and
     * removes the tip.
     */
    public void show(final ViewGroup parent, String text, final View.OnClickListener onClick,
            boolean longTime) {
        final TextView tip = new TextView(parent.getContext());
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xcc333333);
        // Padding is 12 dp, so at density 2.0 it is 24 pixels on each side.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        tip.setGravity(Gravity.CENTER);
        tip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tip is removed before the caller's listener runs, so the listener sees the
                // parent without the banner.
                parent.removeView(tip);
                if (onClick != null) {
                    onClick.onClick(v);
                }
            }
        });
        // The bottom gravity comes from FrameLayout params, so the banner sits at the bottom when
        // the parent is a FrameLayout.
        parent.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        tip.postDelayed(new Runnable() {
            public void run() {
                // Removing a view that a tap has already removed does nothing, so both the timer
                // and the tap can fire.
                parent.removeView(tip);
            }
        }, longTime ? 6000 : 3000);
    }
}
