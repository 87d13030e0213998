/*
 * Records timing and server details for one response. The start time is taken when the object is
 * built, and a setTimings call stamps the end time and stores the elapsed milliseconds in
 * duration. Only duration, build and serverName carry explicit JSON names; build and serverName
 * start with fixed defaults until they are set.
 */
package com.obrator.vo.common;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

public class ResponseDebugVO
{
	private static final Logger logger = Logger.getLogger(ResponseDebugVO.class.getName());

	@SerializedName("duration")
	protected long duration;

	@SerializedName("build")
	protected String build = "1.0";

	@SerializedName("serverName")
	protected String serverName = "localhost";

	protected String description;

	protected Date startDateTime;

	protected Date endDateTime;

	public ResponseDebugVO()
	{
		// Marks the start at construction, so the no-argument setTimings measures the time from
		// creation to that call.
		startDateTime = new Date();
	}

	public String getBuild()
	{
		return build;
	}

	public String getDescription()
	{
		return description;
	}

	public long getDuration()
	{
		return duration;
	}

	public String getServerName()
	{
		return serverName;
	}

	public Date getStartDateTime()
	{
		return startDateTime;
	}

	public void setBuild(String build)
	{
		this.build = build;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	public void setEndTime(Date endDateTime)
	{
		this.endDateTime = endDateTime;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public void setStartTime(Date startDateTime)
	{
		this.startDateTime = startDateTime;
	}

	/**
	 * Example: built at a time T and called 250 ms later, this gives a duration of 250. If
	 * setStartTime(null) was called first, this throws a NullPointerException.
	 */
	public void setTimings()
	{
		this.setEndTime(Calendar.getInstance().getTime());
		// Each call overwrites the end time and duration, so only the last call counts.
		this.duration = (endDateTime.getTime() - startDateTime.getTime());

	}

	/**
	 * Measures from a given request time instead of from construction; a null argument throws a
	 * NullPointerException when the duration is computed.
	 */
	public void setTimings(Date requestDateTime)
	{
		this.setStartTime(requestDateTime);
		this.setEndTime(Calendar.getInstance().getTime());
		// The result is negative if requestDateTime lies in the future.
		this.duration = (endDateTime.getTime() - startDateTime.getTime());

	}

}
