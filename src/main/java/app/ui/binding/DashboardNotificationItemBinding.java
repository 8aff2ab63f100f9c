/*
 * Inflates a dashboard notification row, checks that five views exist and keeps four of them.
 * inflate walks the ids in a fixed order and leaves the block at the first missing one. At that
 * point id still holds that view's id for the exception message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priribex.meserhadashtv.R;

public final class DashboardNotificationItemBinding {
    public static DashboardNotificationItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added to parent on request, so the ConstraintLayout cast
        // applies to the row's own root.
        View root = inflater.inflate(R.layout.item_dashboard_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId:
        {
            id = R.id.ivNotificationType;
            ImageView ivNotificationType = root.findViewById(id);
            if (ivNotificationType == null) {
                break missingId;
            }
            // This id names a CardView inside the row, not the row's root; it is stored as
            // cardView, while the inflated root becomes rootView.
            id = R.id.rootView;
            CardView rootView2 = root.findViewById(id);
            if (rootView2 == null) {
                break missingId;
            }
            id = R.id.tvAlertTypeTitle;
            TextView tvAlertTypeTitle = root.findViewById(id);
            if (tvAlertTypeTitle == null) {
                break missingId;
            }
            id = R.id.tvAlertTypeValue;
            TextView tvAlertTypeValue = root.findViewById(id);
            if (tvAlertTypeValue == null) {
                break missingId;
            }
            id = R.id.tvDateSent;
            TextView tvDateSent = root.findViewById(id);
            if (tvDateSent == null) {
                break missingId;
            }
            return new DashboardNotificationItemBinding((ConstraintLayout) root, ivNotificationType,
                    rootView2, tvAlertTypeTitle, tvAlertTypeValue, tvDateSent);
        }
        // Example: if only tvDateSent is missing, the four earlier checks pass, id is
        // R.id.tvDateSent, and the message ends with that resource's full name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final ConstraintLayout rootView;

    public final ImageView iconView;

    public final CardView cardView;

    public final TextView titleText;

    /**
     * The value and date views are passed in but not kept as fields.
     */
    public DashboardNotificationItemBinding(
            ConstraintLayout rootView,
            ImageView iconView,
            CardView cardView,
            TextView titleText,
            TextView primaryText,
            TextView secondaryText
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.cardView = cardView;
        this.titleText = titleText;
    }
}
