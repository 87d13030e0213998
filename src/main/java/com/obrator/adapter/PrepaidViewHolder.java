/*
 * Caches a prepaid history row's four text views in the row's tag to avoid repeated lookups.
 */
package com.obrator.adapter;

import android.widget.TextView;

/**
 * 储值历史列表项目组件持有者
 */
class PrepaidViewHolder {
	
	final PrepaidHistoryAdapter adapter;
	TextView timeView;
	TextView nameView;
	TextView phoneView;
	TextView amountView;
	
	PrepaidViewHolder(PrepaidHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
