/*
 * Applies the font-size slider while it moves: updates the percent label, saves the size and
 * re-applies settings.
 */
package unnamed;

import android.widget.SeekBar;

class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FontSizeDialog dialog;

    ZoomSeekListener(FontSizeDialog dialog) {
        this.dialog = dialog;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Returns early when the progress equals the stored size, so only real changes update the
        // label, save the size and call applySettings.
        if (AppSettings.getInstance().getFontSize() == progress) return;
        dialog.progressText.setText(AppSettings.progressToPercent(progress) + "%");
        AppSettings.getInstance().setFontSize(progress);
        dialog.activity.applySettings();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
