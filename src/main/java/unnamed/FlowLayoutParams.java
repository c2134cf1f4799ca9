/*
 * Per-child layout params for a FlowLayout: children always size to their content and carry their
 * own spacing, so spacing can differ from child to child.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Layout params of a FlowLayout child: wrap-content size plus the space after it in its row
 * (horizontalSpacing) and below its row (verticalSpacing).
 */
public class FlowLayoutParams extends ViewGroup.LayoutParams {
    public int horizontalSpacing;
    public int verticalSpacing;

    public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
        super(WRAP_CONTENT, WRAP_CONTENT);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
}
