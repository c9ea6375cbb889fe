package com.belrorel.app.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over the given list; subclasses write getView.
 */
public abstract class DefaultBaseAdapter<T> extends BaseAdapter {

    private List<T> datas;

    public DefaultBaseAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem never indexes it.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Gives null for a position the list does not hold, so an empty list is never indexed.
     */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier row is removed.
        return position;
    }
}
