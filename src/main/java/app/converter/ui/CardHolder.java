/*
 * Holds one inflated conversion card row and keeps its CardView, so the adapter can bind values
 * without looking it up again.
 */
package app.converter.ui;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.res.ViewIds;

class CardHolder extends RecyclerView.ViewHolder {
    View view;
    CardView cardView;

    CardHolder(View view) {
        super(view);
        this.view = view;
        this.cardView = (CardView) view.findViewById(ViewIds.conversionCard);
    }
}
