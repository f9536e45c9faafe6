/*
 * Base list adapter over an item list; subclasses create and bind the row views. getView reuses a
 * recycled view when given one and creates one only otherwise, binds it for the position and, when
 * an item click listener is set, attaches an ItemClickListener carrying that position. A null list
 * counts as empty.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public abstract class ItemAdapter extends BaseAdapter {
    private ArrayList items = null;
    protected Activity activity;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    AdapterView.OnItemClickListener itemClickListener;

    public ItemAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    protected View inflateItem(int layoutId, ViewGroup parent) {
        // Passing the parent with attachToRoot false applies its layout params without adding the
        // view, which the list does itself.
        return LayoutInflater.from(activity).inflate(layoutId, parent, false);
    }

    public abstract void bindView(int position, View view);

    public abstract View createView(int position, ViewGroup parent);

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        // A missing list or an out-of-range position yields null instead of throwing.
        return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = createView(position, parent);
        }
        bindView(position, itemView);
        if (itemClickListener != null) {
            itemView.setOnClickListener(new ItemClickListener(this, itemView, position));
        }
        return itemView;
    }
}
