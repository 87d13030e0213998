/*
 * Gson-mapped app version record. Each field is filled from the JSON key named in its
 * SerializedName annotation, and the getters and setters only read and write those fields.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

public class AppVersion {

	/**
	 * Boxed, so it stays null when the JSON has no app_id key.
	 */
	@SerializedName("app_id")
	private Long appId;
	@SerializedName("app_name")
	private String appName ;
	@SerializedName("app_description")
	private String appDescription;
	@SerializedName("download_url")
	private String downloadURL;
	/**
	 * Both versions are held as doubles, and an absent key leaves 0.0, unlike appId, which stays
	 * null.
	 */
	@SerializedName("current_version")
	private double currentVersion;
	@SerializedName("min_version")
	private double minVersion;

	public String getAppDescription() {
		return appDescription;
	}

	public Long getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public double getCurrentVersion() {
		return currentVersion;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public double getMinVersion() {
		return minVersion;
	}

	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setCurrentVersion(double currentVersion) {
		this.currentVersion = currentVersion;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public void setMinVersion(double minVersion) {
		this.minVersion = minVersion;
	}

}
