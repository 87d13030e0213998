/*
 * Holds the time and status text views of one transaction history row, together with its owning
 * adapter.
 */
package com.obrator.adapter;

import android.widget.TextView;

class TransactionHistoryViewHolder {
	TextView timeView;
	TextView statusView;
	final TransationHistoryAdapter adapter;

	TransactionHistoryViewHolder(TransationHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
