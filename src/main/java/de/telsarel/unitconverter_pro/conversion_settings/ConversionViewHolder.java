/*
 * Looks up a settings row's child views once, when the holder is created, so the adapter can bind
 * them directly. It also implements ItemStateListener, which gives the card a fixed
 * semi-transparent background while the row is selected for dragging and white again when it is
 * released.
 */
package de.telsarel.unitconverter_pro.conversion_settings;

import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ViewIds;

import itemtouch.ItemStateListener;

class ConversionViewHolder extends RecyclerView.ViewHolder implements ItemStateListener {
    TextView titleView;
    TextView subtitleView;
    AppCompatCheckBox checkBox;
    CardView card;
    ImageView iconView;

    ConversionViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(ViewIds.unit_name);
        subtitleView = (TextView) itemView.findViewById(ViewIds.unit_long_name);
        checkBox = (AppCompatCheckBox) itemView.findViewById(ViewIds.unit_checkbox);
        card = (CardView) itemView.findViewById(ViewIds.unit_card);
        iconView = (ImageView) itemView.findViewById(ViewIds.unit_drag_handle);
    }

    @Override
    public void onItemSelected() {
        // The colour set here lasts only until onItemClear resets it to white.
        card.setBackgroundColor(0xd0ffffff);
    }

    @Override
    public void onItemClear() {
        card.setBackgroundColor(Color.WHITE);
    }
}
