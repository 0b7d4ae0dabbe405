/*
 * Backs the unit-settings list, in which each row shows a unit's names, a visibility checkbox and
 * a drag handle. Visibility is read from and written to the "PREFS" shared preferences under
 * "visibilityOfConversion_<subcategory>_<position id>", where the position id comes from
 * ConversionSettings.positions for the row's adapter position. Touching a drag handle hands the
 * holder to the ViewHolderListener, which starts a drag. Moves are reported back through
 * onItemMove, which reorders the shared list and saves the order.
 */
package de.telsarel.unitconverter_pro.conversion_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import app.res.ColorIds;
import app.res.LayoutIds;

import itemtouch.ItemMoveListener;
import itemtouch.ViewHolderListener;

import app.compat.CompatResources;

import app.converter.ui.ConversionSettings;

public class ConversionAdapter extends RecyclerView.Adapter implements ItemMoveListener {
    /**
     * The same list object the activity keeps, so changes the activity makes to it are visible
     * here once notifyDataSetChanged is called.
     */
    private final List items;
    private final ViewHolderListener listener;
    private final Context context;
    /**
     * Overwritten on every bind with the bound entry's subcategory; onItemMove uses the last value
     * stored here when saving the order.
     */
    private int subcategoryId;

    ConversionAdapter(List items, ViewHolderListener listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Saves the checkbox's current checked state under the same key pattern that bind reads, so
     * the row shows the same state the next time it is bound.
     */
    private void saveVisibility(Context context, int subcategoryId, int unitPos, AppCompatCheckBox box){
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
        editor.putBoolean("visibilityOfConversion_"+subcategoryId+"_"+unitPos, box.isChecked());
        editor.apply();
    }

    public void bind(final ConversionViewHolder holder, int position) {
        holder.titleView.setText(((UnitEntry)items.get(position)).getName());
        holder.subtitleView.setText(Html.fromHtml(((UnitEntry)items.get(position)).getLongName()));
        subcategoryId = ((UnitEntry)items.get(position)).getSubcategoryId();

        final Context context = holder.itemView.getContext();
        final int adapterPosition = holder.getAdapterPosition();
        SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // Maps the row's adapter position to the stored position id used in the preference key; a
        // missing key counts as visible (default true).
        final int unitPos = ConversionSettings.positions.getPositionId(context, subcategoryId, adapterPosition);
        boolean on = prefs.getBoolean("visibilityOfConversion_" + subcategoryId + "_" + unitPos, true);

        final AppCompatCheckBox checkBox = holder.checkBox;
        // The first state that matches is used, so the checked entry must come before the empty
        // set, which matches every other state.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked },
                new int[] {}
        };
        int[] colors = new int[] {
            CompatResources.getColor(context, ColorIds.checkbox_checked),
            CompatResources.getColor(context, ColorIds.checkbox_unchecked)
        };
        CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(states, colors));

        checkBox.setChecked(on);

        // unitPos is captured at bind time, but subcategoryId is read from the field when the
        // click happens.
        checkBox.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                saveVisibility(context, subcategoryId, unitPos, checkBox);
            }
        });

        holder.iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch starts a drag; returning false lets the handle keep
                // receiving the rest of the gesture.
                if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    listener.handleViewHolder(holder);
                }
                return false;
            }
        });
    }

    @Override
    public ConversionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversionViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.item_conversion_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((ConversionViewHolder) holder, position);
    }

    /**
     * Swaps the two entries in the list, tells the RecyclerView about the move, then saves the
     * whole current list order for the subcategory. Returning true reports the move as accepted.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        ConversionSettings.positions.saveConversionOrder(items, context, subcategoryId);

        return true;
    }
}
