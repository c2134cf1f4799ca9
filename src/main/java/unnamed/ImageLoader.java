package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Decodes icon files and draws letter tiles.
 */
public class ImageLoader {

    private static ImageLoader instance = null;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** A w x h tile of bgColor with text centred, textSize in dp. */
    public Bitmap createTextBitmap(String text, int textSize, int w, int h, int bgColor,
            int textColor, float density) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, w / 2f, y, paint);
        return bitmap;
    }

    /** The image file at path, or null when there is none. */
    public Bitmap loadBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** The image file at path scaled by ratio, or null when there is none. */
    public Drawable loadDrawable(String path, float ratio) {
        Bitmap bitmap = loadBitmap(path);
        if (bitmap == null) {
            return null;
        }
        if (ratio != 1.0f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                    Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
        }
        return new BitmapDrawable(AppInfo.getInstance().getContext().getResources(), bitmap);
    }
}
