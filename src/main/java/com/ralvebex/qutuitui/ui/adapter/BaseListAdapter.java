/*
 * Generic RecyclerView adapter base that holds a list of items and leaves holder creation and
 * binding to subclasses. It also attaches a click listener to each whole row. setItems swaps the
 * list and refreshes every row. The count RecyclerView sees comes from countItems, which treats a
 * null list as empty. Holders extend the inner BaseItemViewHolder, so ButterKnife binds their
 * annotated views when they are built.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cclong.cc.listener.OnItemClickListener;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    public Context context;
    protected LayoutInflater inflater;


    public BaseListAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<T>items){
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public int countItems(){
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Throws if items is null or the position is out of range; there is no null guard here as
     * there is in countItems.
     */
    public T getItem(int position){
        
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder must be a BaseItemViewHolder, as createItemViewHolder returns. The click
        // listener is rebuilt on every bind, captures the position at bind time, and passes null
        // as its second argument.
        bindItemViewHolder((BaseItemViewHolder) holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(v,null,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    /**
     * Package-private, so code in this package can reach it directly; it is null until setItems is
     * called.
     */
    List<T>items;

    public OnItemClickListener itemClickListener;


    public abstract BaseItemViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(BaseItemViewHolder holder, int position);

    public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder{

        public BaseItemViewHolder(View itemView) {
            super(itemView);
            // Binds the ButterKnife-annotated fields of the concrete subclass to views inside
            // itemView.
            ButterKnife.bind(this, itemView);
        }

        public abstract void bindItem(int position);
    }

}
