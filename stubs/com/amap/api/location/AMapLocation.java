package com.amap.api.location;

/** Stand-in for the map SDK's location fix (a device): a position with its address. */
public class AMapLocation {
	private double longitude;
	private double latitude;
	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNum;

	public AMapLocation(double longitude, double latitude, String province, String city, String district,
			String street, String streetNum) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNum = streetNum;
	}

	/**
	 * Always 0 here; the real fix gives a nonzero code, explained by getErrorInfo, when locating
	 * fails.
	 */
	public int getErrorCode() {
		return 0;
	}

	public String getErrorInfo() {
		return "success";
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNum() {
		return streetNum;
	}
}
