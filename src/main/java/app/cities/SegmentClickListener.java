/*
 * Passes the clicked row's segment to the owning adapter's listener.
 */
package app.cities;

import android.view.View;

import com.priribex.meserhadashtv.data.segments.Segment;

public final class SegmentClickListener implements View.OnClickListener {
    public final SegmentAdapter owner;
    public final Segment city;

    public SegmentClickListener(SegmentAdapter owner, Segment city) {
        this.owner = owner;
        this.city = city;
    }

    @Override
    public final void onClick(View v) {
        // Called without a null check, so the listener must be set before any click.
        owner.listener.onSegmentClicked(city);
    }
}
