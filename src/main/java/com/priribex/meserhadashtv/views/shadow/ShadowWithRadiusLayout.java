/*
 * A RelativeLayout that paints a blurred, offset shadow shaped like its own rounded rectangle,
 * then clips its children to that rounded outline. The constructor reads the four corner radii and
 * the shadow colour, blur and offsets from XML attributes. onAttachedToWindow lets the shadow
 * spill past the layout's bounds. onDraw first makes sure the parent has a software layer, then
 * builds the outline in the shared DrawTools path and rect, clips that shape out, and draws the
 * blur through the shared DrawTools paint. It then rescales the corner fields and leaves a clip
 * for the children.
 */
package com.priribex.meserhadashtv.views.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.di.ThemeAttrs;
import app.ui.pool.DrawTools;
import app.ui.pool.RecyclableBuild;

public class ShadowWithRadiusLayout extends RelativeLayout {
    /**
     * Corner radii in pixels. onDraw shrinks these fields in place when they exceed the view size,
     * so the reduced values persist into later draws.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    /**
     * Rounded outline used only for the final clip of the children; it is rebuilt on every onDraw.
     */
    public Path shadowPath = new Path();

    /**
     * Shadow settings read from attributes: colour, blur radius, and x/y offsets in pixels.
     */
    public int shadowColor;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;

    public ShadowWithRadiusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default. Without this call neither the shadow nor the clip
        // would be drawn.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.ShadowWithRadiusLayout);
        try {
            // Numeric indices into the ThemeAttrs.ShadowWithRadiusLayout array. Blur defaults to
            // 1, offsets to 0 and colour to 0.
            shadowRadius = a.getDimension(6, 1);
            shadowDx = a.getDimension(7, 0);
            shadowDy = a.getDimension(8, 0);
            shadowColor = a.getColor(5, 0);

            // The uniform radius is rounded to the nearest whole pixel, for example 10.6 + 0.5 =
            // 11.1, which becomes 11.
            float radius = a.getDimension(0, 0);
            radius = (int) (radius + 0.5f);
            topLeftRadius =       a.getDimension(2, 0);
            bottomLeftRadius =    a.getDimension(1, 0);
            topRightRadius =      a.getDimension(4, 0);
            bottomRightRadius =   a.getDimension(3, 0);
            // A corner left at 0 takes the uniform radius, so an explicit 0 corner cannot override
            // a non-zero radius. For example, radius 12 with top-left unset gives top-left 12.
            if (topLeftRadius == 0) topLeftRadius = radius;
            if (bottomLeftRadius == 0) bottomLeftRadius = radius;
            if (topRightRadius == 0) topRightRadius = radius;
            if (bottomRightRadius == 0) bottomRightRadius = radius;
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The parent is cast to ViewGroup and told not to clip children, so the offset, blurred
        // shadow drawn beyond this view's bounds stays visible.
        super.onAttachedToWindow();

        ((ViewGroup) getParent()).setClipChildren(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pooled object: each branch below recycles it exactly once, whether on the layer switch,
        // on a clip failure, or after drawing.
        RecyclableBuild build = RecyclableBuild.obtain();
        build.color = shadowColor;

        // Radii are truncated to whole pixels for the shadow; the outline clip further down uses
        // the float fields.
        build.topLeftRadius = (int)topLeftRadius;
        build.topRightRadius = (int)topRightRadius;
        build.bottomLeftRadius = (int)bottomLeftRadius;
        build.bottomRightRadius = (int)bottomRightRadius;

        float scale = shadowRadius;
        // BlurMaskFilter rejects a radius of zero or less, so such values are replaced by 0.01.
        if (scale < 0.000001) {
            scale = 0.01f;
        }
        build.blurRadius = scale;

        build.offsetX = (int)shadowDx;
        build.offsetY = (int)shadowDy;

        DrawTools.checkCanvas(canvas);
        DrawTools.checkView(this);
        DrawTools.checkBuild(build);

        View parent = (View)getParent();
        // the blurred shadow is only drawn once the parent uses a software layer
        drawShadow:
        if (parent.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
            // setLayerType invalidates the parent, so the shadow is drawn on the following pass
            // rather than this one.
            parent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            build.recycle();
        } else {
            // The save count lets a single restoreToCount undo both the clips and the translation.
            int so = canvas.save();
            int height = getHeight();
            int width = getWidth();
            // The clip margin is 1.3 times the blur, so a blur of 10 lets the shadow extend 13 px
            // past each offset edge.
            float scale_ = build.blurRadius * 1.3F;
            int dx;
            int dy;
            float factor;
            dx = build.offsetX;
            dy = build.offsetY;
            float topLeft = (float)build.topLeftRadius;
            float topRight = (float)build.topRightRadius;
            float bottomRight = (float)build.bottomRightRadius;
            float bottomLeft = (float)build.bottomLeftRadius;
            // For example, width 100 with topLeft 80 and topRight 40 gives a sum of 120 and a
            // factor of 0.833. The corners become 66.7 and 33.3, and the other two corners shrink
            // by the same factor.
            if((topLeft + topRight) > width) {
                topRight *= factor = (float)width / (topLeft + topRight);
                topLeft *= factor;
                bottomRight *= factor;
                bottomLeft *= factor;
            }
            // The same proportional shrink is applied along the right and left edges, using the
            // height, and along the bottom edge, using the width.
            if((topRight + bottomRight) > height) {
                factor = (float)height / (topRight + bottomRight);
                topRight *= factor;
                topLeft *= factor;
                bottomRight *= factor;
                bottomLeft *= factor;
            }
            if((bottomRight + bottomLeft) > width) {
                factor = (float)width / (bottomRight + bottomLeft);
                topRight *= factor;
                topLeft *= factor;
                bottomRight *= factor;
                bottomLeft *= factor;
            }
            if((topLeft + bottomLeft) > height) {
                factor = (float)height / (topLeft + bottomLeft);
                topRight *= factor;
                topLeft *= factor;
                bottomRight *= factor;
                bottomLeft *= factor;
            }

            // Static scratch objects shared through DrawTools, so the path is reset and every rect
            // field is overwritten before each arc.
            Path path = DrawTools.path;
            RectF rect = DrawTools.rect;
            path.reset();
            rect.left = 0;
            rect.top = 0;
            rect.right = 2 * topLeft;
            rect.bottom = 2 * topLeft;
            // Four quarter arcs run clockwise from the top-left corner. With forceMoveTo false
            // each arc is joined to the previous one by a straight edge, and close() adds the
            // final left edge.
            path.arcTo(rect, 180, 90, false);
            rect.left = (width - 2 * topRight);
            rect.top = 0;
            rect.right = width;
            rect.bottom = 2 * topRight;
            path.arcTo(rect, -90, 90, false);
            rect.left = (width - 2 * bottomRight);
            rect.top = (height - 2 * bottomRight);
            rect.right = width;
            rect.bottom = height;
            path.arcTo(rect, 0, 90, false);
            rect.left = 0;
            rect.top = (height - 2 * bottomLeft);
            rect.right = (2 * bottomLeft);
            rect.bottom = height;
            path.arcTo(rect, 90, 90, false);
            path.close();

            // The view bounds are shifted by the offset and grown by the blur margin on every
            // side.
            rect.left = dx - scale_;
            rect.top = dy - scale_;
            rect.right = (float)width + dx + scale_;
            rect.bottom = (float)height + dy + scale_;
            // API 26 and later use plain intersection. Older versions use REPLACE so the shadow is
            // not limited by the inherited clip; Region.Op values other than INTERSECT and
            // DIFFERENCE are rejected for apps targeting API 28 and higher.
            if (Build.VERSION.SDK_INT >= 26) {
                canvas.clipRect(rect);
                Log.d("Checker", "Build.VERSION.SDK_INT >= 26");
            } else {
                canvas.clipRect(rect, Region.Op.REPLACE);
            }

            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    // The outline is cut out before translating, so the blur shows only outside
                    // the layout's own shape.
                    canvas.clipOutPath(path);
                } else {
                    canvas.clipPath(path, Region.Op.DIFFERENCE);
                }
            } catch (Exception e) {
                // If clipping fails, the canvas is restored, the build is recycled and the
                // labelled block is left, so no shadow is drawn but the outline clip still
                // follows.
                e.printStackTrace();
                canvas.restoreToCount(so);
                build.recycle();
                break drawShadow;
            }
            // Translating after the clip moves only the drawn path; the cut-out stays at the
            // view's own position.
            canvas.translate((float)dx, (float)dy);

            DrawTools.paint.setColor(build.color);
            // A new mask filter is created on every draw and is left set on the shared paint by
            // this method.
            DrawTools.paint.setMaskFilter(new BlurMaskFilter(build.blurRadius, BlurMaskFilter.Blur.NORMAL));
            canvas.drawPath(path, DrawTools.paint);

            // Restoring here undoes the shadow's clips and translation before the outline clip
            // below.
            canvas.restoreToCount(so);
            build.recycle();
        }

        // These checks repeat the shrink on the fields themselves rather than on copies, so the
        // clip outline matches the scaled shadow corners.
        int width = getWidth();
        int height = getHeight();

        if ((topLeftRadius + topRightRadius) > width) {
            float factor = width / (topLeftRadius + topRightRadius);
            topLeftRadius *= factor;
            topRightRadius *= factor;
            bottomRightRadius *= factor;
            bottomLeftRadius *= factor;
        }
        if ((topRightRadius + bottomRightRadius) > height) {
            float factor = height / (topRightRadius + bottomRightRadius);
            topLeftRadius *= factor;
            topRightRadius *= factor;
            bottomRightRadius *= factor;
            bottomLeftRadius *= factor;
        }
        if ((bottomRightRadius + bottomLeftRadius) > width) {
            float factor = width / (bottomRightRadius + bottomLeftRadius);
            topLeftRadius *= factor;
            topRightRadius *= factor;
            bottomRightRadius *= factor;
            bottomLeftRadius *= factor;
        }
        if ((topLeftRadius + bottomLeftRadius) > height) {
            float factor = height / (topLeftRadius + bottomLeftRadius);
            topLeftRadius *= factor;
            topRightRadius *= factor;
            bottomRightRadius *= factor;
            bottomLeftRadius *= factor;
        }

        // Rebuilt from the rescaled fields with the same clockwise arc order as the shadow path.
        shadowPath.reset();
        shadowPath.arcTo(new RectF(0, 0, this.topLeftRadius * 2, this.topLeftRadius * 2), 180, 90, false);
        shadowPath.arcTo(new RectF((float) width - (this.topRightRadius * 2), 0, (float) width, this.topRightRadius * 2), -90, 90, false);
        shadowPath.arcTo(new RectF((float) width - (this.bottomRightRadius * 2), (float) height - (this.bottomRightRadius * 2), (float) width, (float) height), 0, 90, false);
        shadowPath.arcTo(new RectF(0, (float) height - (this.bottomLeftRadius * 2), this.bottomLeftRadius * 2, (float) height), 90, 90, false);
        shadowPath.close();

        try {
            // The clip is left on the canvas so that children, drawn after onDraw, are cut to the
            // rounded outline. If it throws, the failure is only logged and the children draw
            // unclipped.
            canvas.clipPath(shadowPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all four corners to the same value; onDraw may still shrink them to fit the current
     * size.
     */
    public void setRadius(float radius) {
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomRightRadius = radius;
        this.bottomLeftRadius = radius;
        invalidate();
    }

    /**
     * Only the shadow's colour changes; invalidate schedules a redraw so it shows.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    /**
     * A value of zero or below is drawn as a 0.01 blur at the next draw.
     */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        invalidate();
    }
}
