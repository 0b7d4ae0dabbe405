/*
 * Backs a list or drop-down with a plain list of items and lets it be narrowed by a text filter.
 * Each row is a layout whose TextView, either the root or a child with the given id, shows the
 * item's text. On first use the filter snapshots the full list into originalItems and builds
 * matches from that copy. publishResults then swaps the shown list, so getCount, getItem and
 * getView read the filtered result.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilteredArrayAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * The list currently shown. It starts as the constructor array wrapped by Arrays.asList and is
     * replaced by each filter result.
     */
    private List items;
    /**
     * Unfiltered snapshot taken by the first filtering. Every later filter starts from it, not
     * from the currently shown list.
     */
    private ArrayList originalItems;
    private final Object lock = new Object();
    private LayoutInflater inflater;
    private ItemFilter filter;
    private int viewResId;
    private int dropDownResId;
    private int fieldId = 0;
    private boolean dataChanged = true;

    /**
     * The same resource is used for normal rows and drop-down rows. tvId may be 0 when the layout
     * root itself is the TextView.
     */
    public FilteredArrayAdapter(Context context, int rId, int tvId, Object[] items) {
        init(context, rId, tvId, Arrays.asList(items));
    }

    private View createViewFromResource(int position, View convertView,
                                        ViewGroup parent, int resource) {
        View view;
        TextView text;

        // Reuses convertView when the list recycles one, so a row is inflated once and afterwards
        // only its text is rebound.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        try {
            if (fieldId == 0)
            {
                //If no field id is given, the whole view is the TextView
                text = (TextView) view;
            } else {
                //Otherwise, find the TextView field within the layout
                text = (TextView) view.findViewById(fieldId);
            }
        } catch (ClassCastException e) {
            // If the view is not a TextView, the cast error is rethrown as an
            // IllegalStateException that wraps it.
            throw new IllegalStateException("IllegalStateException", e);
        }
        Object item = getItem(position);
        // CharSequence items keep any styling; any other item is shown through toString().
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            text.setText(item.toString());
        }
        return view;
    }

    private void init(Context context, int resource, int id, List objects) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dropDownResId = resource;
        this.viewResId = resource;
        this.items = objects;
        this.fieldId = id;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResId);
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new ItemFilter();
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current list, so after filtering the same item can get a
        // different id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, viewResId);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        dataChanged = true;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The snapshot is taken once, before any constraint is applied, so it holds the full
            // list.
            if (originalItems == null) {
                synchronized (lock) {
                    originalItems = new ArrayList(items);
                }
            }
            // Matching is a case-insensitive substring test. With the items "Meter" and
            // "Kilometer", "met" keeps both, while "kilo" keeps only "Kilometer".
            if (constraint != null && constraint.length() != 0) {
                ArrayList list;
                synchronized (lock) {
                    list = new ArrayList(originalItems);
                }
                int count = list.size();
                ArrayList nlist = new ArrayList();
                String filterableString;
                String filterString = constraint.toString().toLowerCase();
                for (int i = 0; i < count; i++) {
                    Object itemListObj = list.get(i);
                    filterableString = itemListObj.toString().toLowerCase();
                    if (filterableString.startsWith(filterString)) {
                        nlist.add(itemListObj);
                    } else if (filterableString.contains(filterString)) {
                        nlist.add(itemListObj);
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
            } else {
                ArrayList list;
                synchronized (lock) {
                    list = new ArrayList(originalItems);
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items = (List) results.values;
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }
    }
}
