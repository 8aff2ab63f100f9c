/*
 * Inflates the city list row and binds its single text view, failing with the resource name of
 * tvCity when that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priribex.meserhadashtv.R;

public final class CityItemBinding {
    public static CityItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached and added by hand below, so root is the row itself rather than
        // the parent. parent must be non-null when attachToParent is true, and the row's root must
        // be a ConstraintLayout or the cast throws.
        View root = inflater.inflate(R.layout.item_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId:
        {
            id = R.id.tvCity;
            TextView cityText = root.findViewById(id);
            if (cityText != null) {
                return new CityItemBinding((ConstraintLayout) root, cityText);
            }
            break missingId;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final ConstraintLayout rootView;

    public final TextView cityText;

    public CityItemBinding(
            ConstraintLayout rootView,
            TextView cityText
    ) {
        this.rootView = rootView;
        this.cityText = cityText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The row's text by its layout id. */
    public TextView getTvCity() {
        return cityText;
    }
}
