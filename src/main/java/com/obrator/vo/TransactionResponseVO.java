package com.obrator.vo;

import com.google.gson.annotations.SerializedName;
import com.obrator.entity.Transaction;
import com.obrator.vo.common.BaseRestResponseVO;

import java.util.List;

/**
 * Response whose "result" field is a list of transactions. It is null when the field is absent.
 */
public class TransactionResponseVO extends BaseRestResponseVO
{
	/**
	 * Filled by Gson from "result"; callers must check for null before iterating over the list.
	 */
	@SerializedName("result")
	private List<Transaction> transactionList;

	public List<Transaction> getTransactionList()
	{
		return transactionList;
	}

}
