package com.obrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.entity.Reward;

import java.util.List;

/**
 * Shows reward rows on the prepaid row layout: time, name and phone fill their own views, and a
 * points line fills the amount view. The list is held by reference, replaced with setRewardList,
 * and read as empty when null.
 */
public class RewardHistoryAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<Reward> rewardList;
	
	public RewardHistoryAdapter(Context context, List<Reward> rewardList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.rewardList = rewardList;
	}

	@Override
	public int getCount() {
		return rewardList == null ? 0 : rewardList.size();
	}

	@Override
	public Reward getItem(int position) {
		return rewardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Reward> getRewardList() {
		return rewardList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RewardHistoryViewHolder holder = null;
        if (convertView == null) {
            // The amount view of item_prepaid carries points here, so changes to that layout
            // affect both this list and the prepaid history.
            convertView = inflater.inflate(R.layout.item_prepaid, null);
            holder = new RewardHistoryViewHolder(this);
            holder.timeView = (TextView) convertView.findViewById(R.id.prepaid_item_time);
            holder.nameView = (TextView) convertView.findViewById(R.id.prepaid_item_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.prepaid_item_phone);
            holder.pointsView = (TextView) convertView.findViewById(R.id.prepaid_item_amount);
            convertView.setTag(holder);
        } else {
            holder = (RewardHistoryViewHolder) convertView.getTag();
        }
        Reward item = rewardList.get(position);
        // Takes the same slice as the prepaid list, characters 11 to 15 of the reward date;
        // shorter strings throw StringIndexOutOfBoundsException.
        holder.timeView.setText(item.getRewardDate().substring(11, 16));
        holder.nameView.setText(item.getName());
        holder.phoneView.setText(item.getPhoneNumber());
        holder.pointsView.setText(context.getString(R.string.text_member_integral, item.getPoints()));
        return convertView;
	}

	/**
	 * Does not notify the view; call notifyDataSetChanged after it.
	 */
	public void setRewardList(List<Reward> rewardList) {
		this.rewardList = rewardList;
	}
}
