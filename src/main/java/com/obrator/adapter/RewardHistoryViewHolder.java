/*
 * Holds the four text views of one reward history row, together with the adapter it was created
 * for.
 */
package com.obrator.adapter;

import android.widget.TextView;

class RewardHistoryViewHolder {
	TextView timeView;
	TextView phoneView;
	TextView pointsView;
	TextView nameView;
	final RewardHistoryAdapter adapter;

	RewardHistoryViewHolder(RewardHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
