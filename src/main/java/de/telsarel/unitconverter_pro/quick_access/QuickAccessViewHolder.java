/*
 * Caches the title text view and card view of one inflated quick access item, so binding needs no
 * repeated lookups.
 */
package de.telsarel.unitconverter_pro.quick_access;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.res.ViewIds;

class QuickAccessViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    CardView cardView;

    QuickAccessViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(ViewIds.quickAccessItemTitle);
        this.cardView = (CardView) view.findViewById(ViewIds.quickAccessItemCard);
    }
}
