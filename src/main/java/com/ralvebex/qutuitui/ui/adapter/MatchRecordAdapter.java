/*
 * RecyclerView adapter for a user's bet records. Each row shows the bet title, the coins spent and
 * the creation time, plus a status label. The label's text and background color, and whether a
 * reward line appears, depend on the record's status code. setRecords replaces the list and
 * refreshes all rows; a null list gives no rows.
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
import com.ralvebex.qutuitui.beans.MatchRecordBean;
import com.ralvebex.qutuitui.utils.TimeUtils;

import java.util.List;

public class MatchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater inflater;
    private List<MatchRecordBean.Info>records;
    public Context context;

    public MatchRecordAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setRecords(List<MatchRecordBean.Info>records){
        this.records = records;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchRecordViewHolder(View.inflate(parent.getContext(), R.layout.item_match_record_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchRecordViewHolder viewHolder = (MatchRecordViewHolder) holder;
        // Status 1 means the result is pending and shows the expected reward. Status 2 means not
        // won and hides the reward line, and status 3 means won and shows the reward. Any other
        // code matches no case, so the status and reward views keep what a recycled holder last
        // showed.
        switch (records.get(position).status){
            case 1:
                viewHolder.statusText.setText("等待开奖");
                viewHolder.statusText.setBackgroundResource(R.color.color_text_1);
                viewHolder.amountText.setVisibility(View.VISIBLE);
                // budprize is appended to the label as is, so a budprize of 20 shows the
                // expected-reward label followed by 20.
                viewHolder.amountText.setText("预计奖励："+records.get(position).budprize);
                break;
            case 2:
                viewHolder.statusText.setText("未中奖");
                viewHolder.statusText.setBackgroundResource(R.color.listview_divider_color);
                viewHolder.amountText.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.statusText.setText("已中奖");
                viewHolder.statusText.setBackgroundResource(R.color.color_ff4545);
                viewHolder.amountText.setVisibility(View.VISIBLE);
                viewHolder.amountText.setText("恭喜你,获得奖励"+records.get(position).budprize);
                break;
        }
        // These three lines run for every status, including codes that matched no case.
        viewHolder.expenseText.setText("消耗金币："+records.get(position).red_count);
        viewHolder.dateText.setText(TimeUtils.formatDateTime(records.get(position).create_time));
        viewHolder.infoText.setText("竞猜下注："+records.get(position).title);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    private class MatchRecordViewHolder extends RecyclerView.ViewHolder{

        TextView infoText,expenseText,dateText,amountText,statusText,nameText;

        public MatchRecordViewHolder(View itemView) {
            super(itemView);
            infoText = (TextView)itemView.findViewById(R.id.match_record_info);
            expenseText = (TextView)itemView.findViewById(R.id.match_record_zhichu);
            dateText = (TextView)itemView.findViewById(R.id.match_record_date);
            amountText = (TextView)itemView.findViewById(R.id.match_record_amount);
            statusText = (TextView)itemView.findViewById(R.id.match_record_stutas);
            nameText = (TextView)itemView.findViewById(R.id.name_neg);
            ButterKnife.bind(this, itemView);
        }
    }

}
