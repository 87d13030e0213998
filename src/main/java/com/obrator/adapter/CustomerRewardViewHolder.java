/*
 * Holds a reward row's date and points text views, kept in the row's tag so getView skips repeated
 * lookups.
 */
package com.obrator.adapter;

import android.widget.TextView;

/**
 * 客户积分列表项目组件持有者
 */
class CustomerRewardViewHolder {
	
	final CustomerRewardHistoryAdapter adapter;
	TextView dateView;
	TextView pointsView;
	
	CustomerRewardViewHolder(CustomerRewardHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
