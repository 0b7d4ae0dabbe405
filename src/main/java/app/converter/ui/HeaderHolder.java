/*
 * Holds an inflated conversionHeader row, which the adapter creates but never binds.
 */
package app.converter.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderHolder extends RecyclerView.ViewHolder {
    private View view;

    HeaderHolder(View view) {
        super(view);
        this.view = view;
    }
}
