/*
 * RecyclerView adapter that lists trade records, each row showing a place name, a colored amount
 * and a formatted creation time. setData stores the list together with a style and a display mode,
 * then refreshes all rows. The style picks the amount color and prefix, and the display mode picks
 * whether the city or the area name is shown. Both values apply to every row alike.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.CastellanTradeBean;
import com.ralvebex.qutuitui.utils.TimeUtils;

import java.util.List;

public class CastellanTradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater inflater;
    private List<CastellanTradeBean.Info>items;
    public Context context;
    private int style;
    private String displayMode;

    public CastellanTradeAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * style is expected as 1 or 2 and displayMode as "1" or "2". displayMode must not be null,
     * because onBindViewHolder calls equals on it.
     */
    public void setData(List<CastellanTradeBean.Info>items, int style, String displayMode){
        this.items = items;
        this.style = style;
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, inflated with no parent.
        return new CastellanTradeViewHolder(View.inflate(parent.getContext(), R.layout.item_castellan_trade_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CastellanTradeViewHolder viewHolder = (CastellanTradeViewHolder) holder;
        // Style 1 prefixes a space and style 2 a plus sign, so money 50 shows "+ 50" under style
        // 2. With any other style the amount view is not touched, and a recycled holder keeps its
        // previous color and text.
        if(style == 1){
            viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.color_11));
            viewHolder.amountText.setText(" "+items.get(position).money);
        }else if(style == 2){
            viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.color_12));
            viewHolder.amountText.setText("+ "+items.get(position).money);
        }
        // A mode other than "1" or "2" likewise leaves the location text as a recycled holder last
        // had it.
        if(displayMode.equals("1")){
            viewHolder.locationText.setText(items.get(position).cityName);
        }else if(displayMode.equals("2")){
            viewHolder.locationText.setText(items.get(position).areaName);
        }
        viewHolder.dateText.setText(TimeUtils.formatDateTime(items.get(position).createTime));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    private class CastellanTradeViewHolder extends RecyclerView.ViewHolder{

        /**
         * Looked up once per holder, so binding does not repeat the findViewById calls.
         */
        TextView locationText,amountText,dateText;

        public CastellanTradeViewHolder(View itemView) {
            super(itemView);
            locationText = (TextView)itemView.findViewById(R.id.castellan_trade_title);
            amountText = (TextView)itemView.findViewById(R.id.castellan_trade_amount);
            dateText = (TextView)itemView.findViewById(R.id.castellan_trade__date);
            ButterKnife.bind(this, itemView);
        }
    }

}
