package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import net.duohuo.core.adapter.DataPageAdapter;

/**
 * Holder of one list row: the subclass inflates its layout into setView, and bindView fills it
 * each time the adapter shows an item in it.
 */
public abstract class DataView<T> {

    protected Context context;
    View view;
    T data;
    int position;
    DataPageAdapter adapter;

    public DataView(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        this.view = view;
        ButterKnife.bind(this, view);
    }

    public View getView() {
        return view;
    }

    public abstract void bindView(T item);

    /**
     * Called by the adapter for every row it shows.
     */
    public void setData(T data, int position, DataPageAdapter adapter) {
        this.data = data;
        this.position = position;
        this.adapter = adapter;
        bindView(data);
    }

    public T getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public DataPageAdapter getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }

    public void notifyChange() {
        adapter.notifyDataSetChanged();
    }
}
