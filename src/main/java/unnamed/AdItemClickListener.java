/*
 * Click handler for an ad row that hands that row's ad item back to its adapter to open, install
 * or download.
 */
package unnamed;

import android.view.View;

class AdItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AdItem item;

    AdItemClickListener(AppListAdapter appListAdapter, AdItem adItem) {
        this.adapter = appListAdapter;
        this.item = adItem;
    }

    public void onClick(View view) {
        adapter.openOrDownload(item);
    }
}
