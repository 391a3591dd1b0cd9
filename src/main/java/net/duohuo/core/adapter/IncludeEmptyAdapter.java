/*
 * Extends the paged list adapter so that a null or empty data list shows one placeholder row
 * instead of an empty list. getCount reports a single row and sets isShowEmpty when vaules has no
 * items, and getView reads that flag to return either the view given to setEmptyLayout or the
 * inflated common_list_empty layout.
 */
package net.duohuo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Type;

import net.duohuo.core.R;
import net.duohuo.core.dataview.DataView;

public class IncludeEmptyAdapter  extends DataPageAdapter {

    /**
     * Rewritten on every getCount call, so it always reflects the data as of the latest count.
     */
    private boolean isShowEmpty = false;
    private View emptyLayoutView;

    public IncludeEmptyAdapter(Activity context, String url) {
        super(context, url);
    }

    public IncludeEmptyAdapter(Activity context, String url, String idKey) {
        super(context, url, idKey);
    }

    public IncludeEmptyAdapter(Activity context, String url, Type type, Class<? extends DataView> clazz) {
        super(context, url, type, clazz);
    }

    public void setEmptyLayout(int emptyLayout) {
        // Inflated with a null parent, so layout params on the root of the layout file are not
        // applied.
        this.emptyLayoutView = LayoutInflater.from(context).inflate(emptyLayout, null);
    }

    public void setEmptyLayout(View empty) {
        this.emptyLayoutView = empty;
    }

    @Override
    public int getCount() {
        if (vaules == null || vaules.isEmpty()) {
            isShowEmpty = true;
            return 1;
        }
        isShowEmpty = false;
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Calling getCount here refreshes the flag first; a real list holding exactly one item
        // leaves isShowEmpty false and falls through to the normal row.
        if (getCount() == 1&&isShowEmpty) {
            if (emptyLayoutView != null) {
                // The same view instance is returned each time and convertView is ignored.
                return emptyLayoutView;
            } else {
                return LayoutInflater.from(context).inflate(R.layout.common_list_empty, null);
            }
        }
        return super.getView(position, convertView, parent);
    }

}
