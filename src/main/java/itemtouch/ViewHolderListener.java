/*
 * Callback that is handed a RecyclerView view holder to act on.
 */
package itemtouch;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderListener {
    void handleViewHolder(RecyclerView.ViewHolder viewHolder);
}
