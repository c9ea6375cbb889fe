/*
 * Inflates a row layout and tags the view with its own holder, so adapters can recover the holder
 * from a recycled row; subclasses fill the views in setData.
 */
package com.belrorel.app.holder;

import android.view.View;

import com.belrorel.app.utils.UIUtils;

/**
 * 一行列表项: 填充布局, 并把自己设为布局的 tag 以便复用
 */
public abstract class BaseHolder<T> {

    private View contentView;

    protected BaseHolder(int layoutId) {
        contentView = UIUtils.inflate(layoutId);
        contentView.setTag(this);
    }

    public View getContentView() {
        return contentView;
    }

    public abstract void setData(T data);
}
