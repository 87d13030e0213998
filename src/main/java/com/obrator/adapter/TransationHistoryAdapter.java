/*
 * Shows transaction rows on the customer reward row layout, with the purchase time in the date
 * view and a payment status in the points view. The status text is chosen from the consumed
 * prepaid amount and the points: both positive, only prepaid positive, only points positive, or
 * neither, which clears the text.
 */
package com.obrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.entity.Transaction;

import java.util.List;

/**
 * 交易记录列表适配器
 */
public class TransationHistoryAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<Transaction> transaction;
	
	public TransationHistoryAdapter(Context context, List<Transaction> transaction) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.transaction = transaction;
	}

	@Override
	public int getCount() {
		return transaction == null ? 0 : transaction.size();
	}

	@Override
	public Transaction getItem(int position) {
		return transaction.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Transaction> getTransaction() {
		return transaction;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionHistoryViewHolder holder = null;
		if (convertView == null) {
			// Reuses item_customer_reward, so the status goes into the view with id
			// reward_item_points.
			convertView = inflater.inflate(R.layout.item_customer_reward, null);
			holder = new TransactionHistoryViewHolder(this);
			holder.timeView = (TextView) convertView.findViewById(R.id.reward_item_date);
			holder.statusView = (TextView) convertView.findViewById(R.id.reward_item_points);
			convertView.setTag(holder);
		} else {
			holder = (TransactionHistoryViewHolder) convertView.getTag();
		}
		Transaction item = transaction.get(position);
		holder.timeView.setText(item.getPurchasedTime());
		// For example, amount 20 with points 5 picks the combined string, amount 0 with points 5
		// picks the points-only string, and zero or negative values for both clear the text.
		if (item.getConsumedPrepaidAmount() > 0 && item.getPoints() > 0) {
			holder.statusView.setText(context.getString(R.string.text_payment_integral_succeed, item.getConsumedPrepaidAmount(), item.getPoints()));
		} else if (item.getConsumedPrepaidAmount() > 0) {
			holder.statusView.setText(context.getString(R.string.text_payment_prepaid_succeed, item.getConsumedPrepaidAmount()));
		} else if (item.getPoints() > 0) {
			holder.statusView.setText(context.getString(R.string.text_payment_succeed, item.getPoints()));
		} else {
			// A recycled row must not keep another transaction's status.
			holder.statusView.setText("");
		}
		return convertView;
	}

	/**
	 * Does not notify the view; call notifyDataSetChanged after replacing the list.
	 */
	public void setTransaction(List<Transaction> transaction) {
		this.transaction = transaction;
	}
}
