/*
 * Holds a list of strings for the sub-comment list and inflates item_comment_list for each one.
 * Binding writes nothing into the row, so every row shows the layout's default content whatever
 * its string is.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvebex.qutuitui.R;

import java.util.List;

/**
 * @Description: 评论页子评论adapter
 */
public class CommentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommentAdapter(@Nullable List<String> data) {
        super(R.layout.item_comment_list, data);
    }

    protected void bindItem(BaseViewHolder holder, String content) {


    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String content) {
        bindItem(baseViewHolder,content);
    }
}
