/*
 * Gson model of a response status: a code string plus a list of errors, each error with its own
 * code, message and trace.
 */
package com.obrator.vo.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The JSON "status" of every response: code "200" on success, otherwise the errors.
 */
public class StatusVO
{
	@SerializedName("code")
	private String code;

	/**
	 * Gson leaves this null when the JSON has no errors field.
	 */
	@SerializedName("errors")
	private List<ErrorVO> errors;

	public String getCode()
	{
		return code;
	}

	public List<ErrorVO> getErrors()
	{
		return errors;
	}

	/**
	 * One entry of the errors array, filled by field name.
	 */
	public static class ErrorVO
	{
		@SerializedName("code")
		private String code;

		@SerializedName("message")
		private String message;

		@SerializedName("trace")
		private String trace;

		public String getCode()
		{
			return code;
		}

		public String getMessage()
		{
			return message;
		}

		public String getTrace()
		{
			return trace;
		}
	}
}
