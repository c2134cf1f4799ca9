package unnamed;

import android.widget.SeekBar;

/**
 * Writes the seek bar position straight into the font-size setting and reapplies settings on every
 * change.
 */
class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FontSizeDialog panel;

    ZoomSeekListener(FontSizeDialog panel) {
        this.panel = panel;
    }

    public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
        // Skips the label update and the reapply when the position already equals the stored size.
        if (AppSettings.getInstance().getFontSize() == p) return;
        panel.progressText.setText(AppSettings.getFontSizeLabel(p) + "%");
        AppSettings.getInstance().setFontSize(p);
        panel.activity.applySettings();
    }

    public void onStartTrackingTouch(SeekBar s) {
    }

    public void onStopTrackingTouch(SeekBar s) {
    }
}
