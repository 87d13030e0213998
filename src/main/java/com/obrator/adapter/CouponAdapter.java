/*
 * Shows coupons in a list with two row layouts, one for used and one for unused coupons, chosen
 * per item from isUsed. Callers load it with addList and clearList. getView inflates or reuses a
 * row, keeps a holder in the row's tag, then fills title, rule, amount, unit and validity dates by
 * coupon type 0, 1 or 2. Amounts pass through doubleData, which drops a trailing ".0".
 */
package com.obrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.entity.Coupon;
import com.obrator.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	/**
	 * Supplies the inflater and the string resources for every row.
	 */
	private Context mContext;
	/**
	 * addList copies elements into this list one by one, so later changes to the caller's list are
	 * not seen here.
	 */
	private List<Coupon> couponList = new ArrayList<Coupon>();
	/**
	 * ListView keeps one recycle pool per view type, so this must equal the number of values
	 * getItemViewType can return.
	 */
	private final int VIEW_TYPE_COUNT = 2;
	/**
	 * View type values double as pool indexes and must stay between 0 and VIEW_TYPE_COUNT minus 1.
	 */
	private final int USE_VIEW = 0;
	private final int UN_USE_VIEW = 1;
	/**
	 * Gives at most one decimal place for the minimum spend: 50.0 gives "50" and 12.5 gives
	 * "12.5".
	 */
	private DecimalFormat dformat = new DecimalFormat("#.#");

	public CouponAdapter(Context mcontext) {
		super();
		this.mContext = mcontext;
	}

	/**
	 * Appends without calling notifyDataSetChanged, so callers must call it for the list to
	 * redraw; a null list throws NullPointerException.
	 */
	public void addList(List<Coupon> lists) {
		for (Coupon coup : lists) {
			couponList.add(coup);
		}
	}

	/**
	 * Notifying the view is also left to the caller here.
	 */
	public void clearList() {
		couponList.clear();
	}

	@Override
	public int getCount() {
		return couponList.size();
	}

	@Override
	public Object getItem(int position) {
		return couponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same id can name a different coupon after the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Used coupons get USE_VIEW (0) and all others UN_USE_VIEW (1); a recycled row comes back
		// from the pool of the same type.
		return couponList.get(position).isUsed() ? USE_VIEW : UN_USE_VIEW;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Coupon coup = couponList.get(position);
		int viewType = getItemViewType(position);
		UnusedCouponViewHolder unusedHolder = null;
		UsedCouponViewHolder usedHolder = null;
		// 最小消费时加入门槛
		String couponRule = mContext.getString(R.string.text_coupon_minbuy_price, dformat.format(coup.getMinBuyPrice()));
		// When this is null, the branches below show only the due date with the valid-until
		// string.
		String couponStartTime = DateUtil.getDateTimeCouponStr(coup.getStartTime());

		// A new row is inflated for its type and gets a fresh holder in its tag; a reused row's
		// tag is cast to the holder class of that same type.
		if (convertView == null) {
			switch (viewType) {
				case USE_VIEW:
					// Inflating with a null parent drops the layout params the parent would have
					// given the row's root.
					convertView = LayoutInflater.from(mContext).inflate(R.layout.uesd_coupon_item_view, null);
					usedHolder = new UsedCouponViewHolder();
					usedHolder.titleView = (TextView) convertView.findViewById(R.id.coupon_use_coupon_title);
					usedHolder.ruleView = (TextView) convertView.findViewById(R.id.coupon_use_coupon_rule);
					usedHolder.ruleLayout = (LinearLayout) convertView.findViewById(R.id.coupon_use_coupon_rule_layout);
					usedHolder.labelView = (TextView) convertView.findViewById(R.id.coupon_use_coupon_label);
					usedHolder.amountView = (TextView) convertView.findViewById(R.id.coupon_use_amount);
					usedHolder.unitView = (TextView) convertView.findViewById(R.id.coupon_use_yuan);
					usedHolder.dateView = (TextView) convertView.findViewById(R.id.coupon_use_coupon_date);
					convertView.setTag(usedHolder);
					break;
				case UN_USE_VIEW:
					convertView = LayoutInflater.from(mContext).inflate(R.layout.unused_coupon_item_view, null);
					unusedHolder = new UnusedCouponViewHolder();
					unusedHolder.amountLayout = (LinearLayout) convertView.findViewById(R.id.coupon_amount_layout);// unused
					unusedHolder.titleView = (TextView) convertView.findViewById(R.id.coupon_unused_coupon_title);
					unusedHolder.ruleView = (TextView) convertView.findViewById(R.id.coupon_unused_coupon_rule);
					unusedHolder.ruleLayout = (LinearLayout) convertView.findViewById(R.id.coupon_unused_coupon_rule_layout);
					unusedHolder.labelView = (TextView) convertView.findViewById(R.id.coupon_unused_coupon_label);
					unusedHolder.amountView = (TextView) convertView.findViewById(R.id.coupon_unused_amount);
					unusedHolder.unitView = (TextView) convertView.findViewById(R.id.coupon_use_unused_yuan);
					unusedHolder.dateView = (TextView) convertView.findViewById(R.id.coupon_unused_coupon_date);
					convertView.setTag(unusedHolder);
					break;
			}
		} else {
			switch (viewType) {
				case USE_VIEW:
					usedHolder = (UsedCouponViewHolder) convertView.getTag();
					break;
				case UN_USE_VIEW:
					unusedHolder = (UnusedCouponViewHolder) convertView.getTag();
					break;
			}
		}
		// Each field is set on every call because a reused row still shows whatever its previous
		// coupon set.
		switch (viewType) {
			case USE_VIEW:
				// Type 0 shows the voucher title and the label and hides the unit; type 1 shows
				// the discount title and the unit and hides the label.
				switch (coup.getCouponType()) {
					case 0:
						usedHolder.titleView.setText(mContext.getString(R.string.text_voucher));
					// The rule shows only for a positive minimum spend; the empty text clears a
					// rule left on a reused row.
					if (coup.getMinBuyPrice() > 0) {
						usedHolder.ruleView.setText(couponRule);
					} else {
						usedHolder.ruleView.setText("");
					}
						usedHolder.ruleLayout.setVisibility(View.VISIBLE);
						usedHolder.labelView.setVisibility(View.VISIBLE);
						usedHolder.amountView.setText(doubleData(coup.getCouponAmt()));
						usedHolder.unitView.setVisibility(View.GONE);
						if (couponStartTime != null) {
							usedHolder.dateView.setText(mContext.getString(R.string.text_valid_date_info, couponStartTime, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						} else {
							usedHolder.dateView.setText(mContext.getString(R.string.text_valid_until, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						}
						break;
					case 1:
						usedHolder.titleView.setText(mContext.getString(R.string.text_discount));
					if (coup.getMinBuyPrice() > 0) {
						usedHolder.ruleView.setText(couponRule);
					} else {
						usedHolder.ruleView.setText("");
					}
						usedHolder.ruleLayout.setVisibility(View.VISIBLE);
						usedHolder.labelView.setVisibility(View.GONE);
						usedHolder.amountView.setText(doubleData(coup.getCouponAmt()));
						usedHolder.unitView.setVisibility(View.VISIBLE);
						if (couponStartTime != null) {
							usedHolder.dateView.setText(mContext.getString(R.string.text_valid_date_info, couponStartTime, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						} else {
							usedHolder.dateView.setText(mContext.getString(R.string.text_valid_until, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						}
						break;
					// Type 2 takes its title and rule from the coupon and hides the rule layout.
					// Label, amount and unit are not touched, and any other type sets nothing at
					// all.
					case 2:
						usedHolder.titleView.setText(coup.getCouponName());
						usedHolder.ruleView.setText(coup.getRule());
						usedHolder.ruleLayout.setVisibility(View.GONE);
						if (couponStartTime != null) {
							usedHolder.dateView.setText(mContext.getString(R.string.text_valid_date_info, couponStartTime, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						} else {
							usedHolder.dateView.setText(mContext.getString(R.string.text_valid_until, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						}
						break;
				}
				break;
			// The unused layout is filled by the same per-type rules as the used one.
			case UN_USE_VIEW:
				switch (coup.getCouponType()) {
					case 0:
						unusedHolder.titleView.setText(mContext.getString(R.string.text_voucher));
					if (coup.getMinBuyPrice() > 0) {
						unusedHolder.ruleView.setText(couponRule);
					} else {
						unusedHolder.ruleView.setText("");
					}
						unusedHolder.ruleLayout.setVisibility(View.VISIBLE);
						unusedHolder.labelView.setVisibility(View.VISIBLE);
						unusedHolder.amountView.setText(doubleData(coup.getCouponAmt()));
						unusedHolder.unitView.setVisibility(View.GONE);
						if (couponStartTime != null) {
							unusedHolder.dateView.setText(mContext.getString(R.string.text_valid_date_info, couponStartTime, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						} else {
							unusedHolder.dateView.setText(mContext.getString(R.string.text_valid_until, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						}
						break;
					case 1:
						unusedHolder.titleView.setText(mContext.getString(R.string.text_discount));
					if (coup.getMinBuyPrice() > 0) {
						unusedHolder.ruleView.setText(couponRule);
					} else {
						unusedHolder.ruleView.setText("");
					}
						unusedHolder.ruleLayout.setVisibility(View.VISIBLE);
						unusedHolder.labelView.setVisibility(View.GONE);
						unusedHolder.amountView.setText(doubleData(coup.getCouponAmt()));
						unusedHolder.unitView.setVisibility(View.VISIBLE);
						if (couponStartTime != null) {
							unusedHolder.dateView.setText(mContext.getString(R.string.text_valid_date_info, couponStartTime, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						} else {
							unusedHolder.dateView.setText(mContext.getString(R.string.text_valid_until, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						}
						break;
					case 2:
						unusedHolder.titleView.setText(coup.getCouponName());
						unusedHolder.ruleView.setText(coup.getRule());
						unusedHolder.ruleLayout.setVisibility(View.GONE);
						if (couponStartTime != null) {
							unusedHolder.dateView.setText(mContext.getString(R.string.text_valid_date_info, couponStartTime, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						} else {
							unusedHolder.dateView.setText(mContext.getString(R.string.text_valid_until, DateUtil.getDateTimeCouponStr(coup.getDueDateTime())));
						}
						break;
				}
				break;
		}
		return convertView;
	}

	// 小数位为0时去掉小数部分
	private String doubleData(Double price) {
		// Drops a trailing ".0" from Double.toString: 20.0 gives "20" and 20.5 stays "20.5". 1.0E7
		// keeps its form because the text after the point is "0E7". A null price throws when
		// unboxed.
		String doublePrice = Double.toString(price);
		String decimal = doublePrice.substring(doublePrice.indexOf(".") + 1);
		if ("0".equals(decimal)) {
			doublePrice = doublePrice.substring(0, doublePrice.indexOf("."));
		}
		return doublePrice;
	}

}
