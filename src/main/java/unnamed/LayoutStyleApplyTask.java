/*
 * Passes the style code just chosen in LayoutStyleDialog to the activity's setLayoutType.
 */
package unnamed;

class LayoutStyleApplyTask implements Runnable {
    final LayoutStyleCheckListener listener;

    LayoutStyleApplyTask(LayoutStyleCheckListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.dialog.activity.setLayoutType(listener.dialog.layoutStyle);
    }
}
