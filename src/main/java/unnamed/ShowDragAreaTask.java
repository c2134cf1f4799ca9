package unnamed;

import com.veldeza.browser.controllers.HomeBrowserController;

import java.lang.reflect.Field;

/**
 * Shows the home grid's drag area, but only while the grid is dragging (state not 10) and the
 * area is not shown already: adding the overlay window twice would throw.
 */
public class ShowDragAreaTask implements Runnable {

    final HomeBrowserController controller;

    public ShowDragAreaTask(HomeBrowserController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.gridView.getState() != 10 && !dragAreaShown()) {
            HomeBrowserController.showDragArea(controller);
        }
    }

    /** The controller keeps this flag private. */
    private boolean dragAreaShown() {
        try {
            Field shown = HomeBrowserController.class.getDeclaredField("dragAreaShown");
            shown.setAccessible(true);
            return shown.getBoolean(controller);
        } catch (Exception e) {
            return false;
        }
    }
}
