/*
 * Persists an EnterpriseUser field by field in the SharedPreferences file
 * com.obrator.entity.enterpriseUser and rebuilds it on load. Deposit rules are flattened into one
 * string only when hasPrepay is true, and they are parsed back only under the same flag.
 * clearEnterpriseUser wipes every key in that file.
 */
package com.obrator.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrator.entity.DepositRule;
import com.obrator.entity.EnterpriseUser;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseUserStore {

	public static void clearEnterpriseUser(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.obrator.entity.enterpriseUser", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		// commit writes synchronously, so a load made right after this sees the cleared file.
		editor.commit();
	}

	public static void saveEnterpriseUser(Context context, EnterpriseUser user) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.obrator.entity.enterpriseUser", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		// putLong unboxes the Long id, so a user with a null enterpriseId throws a
		// NullPointerException here, before anything is committed.
		editor.putLong("enterpriseId", user.getEnterpriseId());
		editor.putString("username", user.getUsername());
		editor.putString("name", user.getName());
		editor.putString("authorizationCode", user.getAuthorizationCode());
		editor.putInt("rewardPoints", user.getRewardPoints());
		editor.putBoolean("hasPrepay", user.isHasPrepay());
		editor.putBoolean("isSimplifiedReg", user.isSimplifiedReg());
		if (user.isHasPrepay()) {
			// Builds entries as depositAmount,additionalAmount joined by semicolons. For rules
			// 100/10 and 200/30 the string is 100.0,10.0;200.0,30.0, because appended doubles
			// always carry a decimal part.
			StringBuffer str = new StringBuffer("");
			List<DepositRule> rules = user.getDepositRules();
			if (rules != null && rules.size() > 0) {
				for (int i = 0; i < rules.size(); i++) {
					if (i != 0) {
						str.append(";");
					}
					DepositRule rule = rules.get(i);
					str.append(rule.getDepositAmount());
					str.append(",");
					str.append(rule.getAdditionalAmount());
				}
			}
			// With no rules an empty string is written, so no rules from an earlier save remain.
			editor.putString("depositRulesStr", str.toString());
		}
		// Nothing is stored until this commit, which runs synchronously.
		editor.commit();
	}

	public static EnterpriseUser loadEnterpriseUser(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.obrator.entity.enterpriseUser", Context.MODE_APPEND);
		// Missing keys give defaults: an id of 0, an empty name and username, a null
		// authorizationCode, 0 points, and both flags false.
		EnterpriseUser user = new EnterpriseUser();
		user.setEnterpriseId(prefs.getLong("enterpriseId", 0));
		user.setName(prefs.getString("name", ""));
		user.setUsername(prefs.getString("username", ""));
		user.setAuthorizationCode(prefs.getString("authorizationCode", null));
		user.setRewardPoints(prefs.getInt("rewardPoints", 0));
		user.setHasPrepay(prefs.getBoolean("hasPrepay", false));
		user.setSimplifiedReg(prefs.getBoolean("isSimplifiedReg", false));
		if (user.isHasPrepay()) {
			String rulesStr = prefs.getString("depositRulesStr", "");
			if (!"".equals(rulesStr)) {
				List<DepositRule> rules = new ArrayList<DepositRule>();
				// Reverses the save format: semicolons separate rules, and commas split each rule
				// into its deposit and additional amounts. Only these two values are set, so rule
				// ids stay null.
				String[] arr = rulesStr.split(";");
				for (String entry : arr) {
					String[] depositEntry = entry.split(",");
					DepositRule rule = new DepositRule();
					// Each entry must hold two comma-separated numbers; otherwise parseDouble or
					// the array index throws.
					rule.setDepositAmount(Double.parseDouble(depositEntry[0]));
					rule.setAdditionalAmount(Double.parseDouble(depositEntry[1]));
					rules.add(rule);
				}
				// depositRules stays null when hasPrepay is false or the saved string is empty.
				user.setDepositRules(rules);
			}
		}
		return user;
	}
}
