package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import support.collection.BoundedCache;

/**
 * Holds Drawable values under Object keys, with the size bound fixed at 10.
 */
public final class zak extends BoundedCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
