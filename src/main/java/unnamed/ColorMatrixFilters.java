/*
 * Declares an interface for objects that apply a color filter to a view, can be reset and report a
 * label, along with three shared ColorMatrixColorFilter constants. Each 4x5 matrix zeroes the R, G
 * and B input columns and puts a fixed value in the offset column. That makes every pixel one
 * constant color, while the alpha row passes alpha through unchanged.
 */
package unnamed;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;

public interface ColorMatrixFilters {
    void applyFilter(View v);

    /**
     * Rows are R, G, B, A and only the fifth (offset, 0 to 255) column sets the output. For
     * example, any input pixel gets red 87 here.
     */
    final static float[] MATRIX_WARM = new float[]{
        0.0f, 0.0f, 0.0f, 0.0f, 87.0f,
        0.0f, 0.0f, 0.0f, 0.0f, 158.0f,
        0.0f, 0.0f, 0.0f, 0.0f, 241.0f,
        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    final static float[] MATRIX_DIM = new float[]{
        0.0f, 0.0f, 0.0f, 0.0f, 121.0f,
        0.0f, 0.0f, 0.0f, 0.0f, 121.0f,
        0.0f, 0.0f, 0.0f, 0.0f, 121.0f,
        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    final static float[] MATRIX_FULL = new float[]{
        0.0f, 0.0f, 0.0f, 0.0f, 255.0f,
        0.0f, 0.0f, 0.0f, 0.0f, 255.0f,
        0.0f, 0.0f, 0.0f, 0.0f, 255.0f,
        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    /**
     * These are built once, when the interface is initialized, and every implementer shares them.
     */
    final static ColorMatrixColorFilter FILTER_DIM = new ColorMatrixColorFilter(MATRIX_DIM);
    final static ColorMatrixColorFilter FILTER_FULL = new ColorMatrixColorFilter(MATRIX_FULL);
    final static ColorMatrixColorFilter FILTER_WARM = new ColorMatrixColorFilter(MATRIX_WARM);

    void reset();

    String getLabel();
}
