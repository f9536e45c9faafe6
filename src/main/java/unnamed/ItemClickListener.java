/*
 * Forwards a row tap to the adapter's item click listener with a null parent view and the position
 * given as both position and id, matching getItemId.
 */
package unnamed;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ItemAdapter adapter;
    final View view;
    final int position;

    ItemClickListener(ItemAdapter itemAdapter, View view, int position) {
        this.adapter = itemAdapter;
        this.view = view;
        this.position = position;
    }

    public void onClick(View view) {
        if(adapter.itemClickListener!=null) {
            adapter.itemClickListener.onItemClick(null, this.view, position, position);
        }
    }
}
