package com.obrator.vo;

import com.google.gson.annotations.SerializedName;
import com.obrator.vo.common.BaseRestResponseVO;

/**
 * Response whose "result" object carries a single url field.
 */
public class WxQrCodeResponseVO extends BaseRestResponseVO
{

	@SerializedName("result")
	private QrCodeResult result;

	/**
	 * A non-static inner class, so each instance is tied to an outer response object.
	 */
	public class QrCodeResult
	{
		private String url;

		public String getUrl()
		{
			return url;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}
	}

	public QrCodeResult getResult()
	{
		return result;
	}

	public void setResult(QrCodeResult result)
	{
		this.result = result;
	}

}
