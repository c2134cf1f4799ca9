/*
 * Reads the controller's grid state and dragAreaShown flag when the task runs, not when it is
 * created, so a drag that has ended or an area already shown in the meantime makes the task do
 * nothing.
 */
package unnamed;

import com.veldeza.browser.controllers.HomeBrowserController;
import com.veldeza.widget.DragableGridView;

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
        if (controller.gridView.getState() != DragableGridView.STATE_IDLE && !controller.dragAreaShown) {
            HomeBrowserController.showDragArea(controller);
        }
    }
}
