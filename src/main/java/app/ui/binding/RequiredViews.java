/*
 * Looks up a view by id and throws a NullPointerException naming the missing resource, so a layout
 * that lacks a view fails at binding time.
 */
package app.ui.binding;

import android.view.View;

/**
 * The lookup behind the bindings' bind(View): a missing view fails with its resource name, as
 * generated view binding does.
 */
final class RequiredViews {
    private RequiredViews() {
    }

    static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
