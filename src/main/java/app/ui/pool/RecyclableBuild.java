/*
 * Pooled holder for shadow settings. obtain takes the most recently recycled instance, or
 * allocates one when the pool is empty, and recycle zeroes every field before pushing the instance
 * back. The pool is unbounded and both pool accesses lock on it, so several threads can share it.
 * An instance must not be touched after recycle, since the next obtain may hand it out.
 */
package app.ui.pool;

import java.util.ArrayDeque;

/**
 * The shadow settings of one draw pass (colour, corner radii, blur, offset), taken from a pool
 * with obtain() and handed back with recycle(), so that drawing allocates none.
 */
public final class RecyclableBuild {
    private static final ArrayDeque<RecyclableBuild> POOL = new ArrayDeque<>();

    public int color;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;
    public float blurRadius;
    public int offsetX;
    public int offsetY;

    public static RecyclableBuild obtain() {
        synchronized (POOL) {
            RecyclableBuild build = POOL.poll();
            return build != null ? build : new RecyclableBuild();
        }
    }

    /** Clears the settings and returns this instance to the pool. */
    public void recycle() {
        color = 0;
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = 0;
        blurRadius = 0;
        offsetX = offsetY = 0;
        synchronized (POOL) {
            POOL.push(this);
        }
    }
}
