/*
 * Every item must be a Subcategory, since bindViewHolder casts each one, and every holder is
 * inflated from the quickAccessItem layout. The list and activity are kept as given, and the list
 * is only read. A card tap reports the holder's position to
 * QuickAccessActivity.onCategorySelected, which indexes a freshly loaded list.
 */
package de.telsarel.unitconverter_pro.quick_access;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.model.Subcategory;
import app.res.LayoutIds;

/**
 * Shows one card per Subcategory and passes card clicks back to the owning activity.
 */
public class QuickAccessAdapter extends RecyclerView.Adapter {

    private List items;
    private QuickAccessActivity activity;

    QuickAccessAdapter(List items, QuickAccessActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates QuickAccessViewHolder.
        bindViewHolder((QuickAccessViewHolder) viewHolder, position);
    }

    public void bindViewHolder(final QuickAccessViewHolder holder, int position) {
        Subcategory item = (Subcategory) items.get(position);

        holder.titleView.setText(item.getLabel());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // getAdapterPosition is read at click time rather than using the bound position,
                // so the index follows items that moved after binding.
                QuickAccessAdapter.getActivity(QuickAccessAdapter.this).onCategorySelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public QuickAccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.quickAccessItem, parent, false);
        return new QuickAccessViewHolder(view);
    }

    /**
     * Static accessor through which the anonymous click listener reaches the stored activity.
     */
    static QuickAccessActivity getActivity(QuickAccessAdapter adapter) {
        return adapter.activity;
    }
}
