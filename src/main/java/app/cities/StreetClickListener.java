/*
 * Passes the clicked row's name string to the owning adapter's listener.
 */
package app.cities;

import android.view.View;

public final class StreetClickListener implements View.OnClickListener {
    public final CityNameAdapter owner;
    public final String street;

    public StreetClickListener(CityNameAdapter owner, String street) {
        this.owner = owner;
        this.street = street;
    }

    @Override
    public final void onClick(View v) {
        // No null check is made, so the listener must be set before any click.
        owner.listener.onCityNameClicked(street);
    }
}
