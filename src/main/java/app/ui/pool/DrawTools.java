/*
 * Static drawing objects shared by every draw pass, plus checks that throw
 * IllegalArgumentException when a pass gets a null canvas, view or shadow settings.
 */
package app.ui.pool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * One path, rectangle and paint shared by the draw passes on the main thread, and the checks
 * that a draw pass has what it draws with.
 */
public final class DrawTools {
    /**
     * There is one instance of each, with no locking or reset, so a pass starts from whatever the
     * previous pass left and must set everything it uses.
     */
    public static final Path path = new Path();
    public static final RectF rect = new RectF();
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DrawTools() {
    }

    public static void checkCanvas(Canvas canvas) {
        if (canvas == null) throw new IllegalArgumentException("no canvas to draw on");
    }

    public static void checkView(View view) {
        if (view == null) throw new IllegalArgumentException("no view to draw");
    }

    public static void checkBuild(RecyclableBuild build) {
        if (build == null) throw new IllegalArgumentException("no shadow settings");
    }
}
