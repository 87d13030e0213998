/*
 * Shows prepaid history rows, each with time, name, phone number and an amount. Negative amounts
 * appear as their absolute value with the prepaid-payment string; zero and positive ones use the
 * consumption string. The list is held by reference, can be replaced with setprepaidRecordList,
 * and counts as empty when null.
 */
package com.obrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.entity.PrepaidRecord;

import java.util.List;

public class PrepaidHistoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PrepaidRecord> prepaidRecordList;

    public PrepaidHistoryAdapter(Context context, List<PrepaidRecord> prepaidRecordList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.prepaidRecordList = prepaidRecordList;
    }

    public List<PrepaidRecord> getprepaidRecordList() {
        return prepaidRecordList;
    }

    /**
     * Does not notify the view; call notifyDataSetChanged after replacing the list.
     */
    public void setprepaidRecordList(List<PrepaidRecord> prepaidRecordList) {
        this.prepaidRecordList = prepaidRecordList;
    }

    @Override
    public int getCount() {
        return prepaidRecordList == null ? 0 : prepaidRecordList.size();
    }

    @Override
    public PrepaidRecord getItem(int position) {
        return prepaidRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrepaidViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prepaid, null);
            holder = new PrepaidViewHolder(this);
            holder.timeView = (TextView) convertView.findViewById(R.id.prepaid_item_time);
            holder.nameView = (TextView) convertView.findViewById(R.id.prepaid_item_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.prepaid_item_phone);
            holder.amountView = (TextView) convertView.findViewById(R.id.prepaid_item_amount);
            convertView.setTag(holder);
        } else {
            holder = (PrepaidViewHolder) convertView.getTag();
        }
        PrepaidRecord item = prepaidRecordList.get(position);
        // Takes characters 11 to 15 of the created date, which is the HH:mm part if the string is
        // laid out as yyyy-MM-dd HH:mm:ss; a string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        holder.timeView.setText(item.getCreatedDate().substring(11, 16));
        holder.nameView.setText(item.getName());
        holder.phoneView.setText(item.getPhoneNumber());
        // For example, -30 is shown as 30 with the prepaid-payment text, while 30 is shown with
        // the consumption text.
        if(item.getAmount()<0){
            holder.amountView.setText(context.getString(R.string.text_payment_prepaid_succeed,-item.getAmount()));
        }else{
            holder.amountView.setText(context.getString(R.string.text_consume_amt, item.getAmount()));
        }
        return convertView;
    }
}
