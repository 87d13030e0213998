/*
 * Shows a customer's reward history, one row per entry with its date and a points line from a
 * string resource. The list is held by reference and can be swapped with setCustomerReward.
 * getCount treats a null list as empty, and getView reuses rows through the holder kept in each
 * row's tag.
 */
package com.obrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.entity.CustomerReward;

import java.util.List;

/**
 * 客户积分列表适配器
 */
public class CustomerRewardHistoryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CustomerReward> customerReward;
	
	public CustomerRewardHistoryAdapter(Context context, List<CustomerReward> customerReward) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.customerReward = customerReward;
	}
	
	@Override
	public int getCount() {
		return customerReward == null ? 0 : customerReward.size();
	}

	public List<CustomerReward> getCustomerReward() {
		return customerReward;
	}

	@Override
	public CustomerReward getItem(int position) {
		return customerReward.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomerRewardViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_customer_reward, null);
			holder = new CustomerRewardViewHolder(this);
			holder.dateView = (TextView) convertView.findViewById(R.id.reward_item_date);
			holder.pointsView = (TextView) convertView.findViewById(R.id.reward_item_points);
			convertView.setTag(holder);
		} else {
			holder = (CustomerRewardViewHolder) convertView.getTag();
		}
		// Both fields are set on every call so a reused row shows only this entry.
		CustomerReward item = customerReward.get(position);
		holder.dateView.setText(item.getRewardDate());
		holder.pointsView.setText(context.getString(R.string.text_member_integral, item.getPoints()));
		return convertView;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged; callers must call it for the view to
	 * refresh.
	 */
	public void setCustomerReward(List<CustomerReward> customerReward) {
		this.customerReward = customerReward;
	}
}
