// Stand-in for the Baidu location SDK's LocationClientOption: the request settings. Only the
// scan span is acted on (LocationClient repeats its report every span ms when span >= 1000);
// the rest are stored.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode mode = LocationMode.Hight_Accuracy;
	String coorType = "bd09ll";
	int scanSpan;
	boolean needAddress, openGps, locationNotify, needDescribe, needPoiList, ignoreKillProcess,
			ignoreCacheException, enableSimulateGps;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean b) {
		needAddress = b;
	}

	public void setOpenGps(boolean b) {
		openGps = b;
	}

	public void setLocationNotify(boolean b) {
		locationNotify = b;
	}

	public void setIsNeedLocationDescribe(boolean b) {
		needDescribe = b;
	}

	public void setIsNeedLocationPoiList(boolean b) {
		needPoiList = b;
	}

	public void setIgnoreKillProcess(boolean b) {
		ignoreKillProcess = b;
	}

	public void SetIgnoreCacheException(boolean b) {
		ignoreCacheException = b;
	}

	public void setEnableSimulateGps(boolean b) {
		enableSimulateGps = b;
	}
}
