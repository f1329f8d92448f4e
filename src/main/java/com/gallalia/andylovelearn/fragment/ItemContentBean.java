/*
 * Holds one recommended course's display data as a plain mutable bean. The id is an int and every
 * other value, including counts and ratios, is kept as a String, with no validation or conversion
 * in any setter.
 */
package com.gallalia.andylovelearn.fragment;

/**
 * 课程推荐数据bean对象
 *
 */
public class ItemContentBean {

	private int id;//Id
	private String tu;//图片地址
	private String courseName;//课程名称
	private String coupon;//学校名字
	private String about1;
	private String synthesis;//综合
	/**
	 * Stored as text, so a caller that needs a number must parse it and handle a null or
	 * non-numeric value.
	 */
	private String likePeopleNum;//喜欢人数
	private String attestationSchool;//认证学校
	private String refundSevenDays;  //七天退款
	private String refundProportion; //比例
	private String ticket; //有发票
	private String scope; //全国
	
	/**
	 * Leaves id at 0 and every String null until the setters run, so any code that displays these
	 * fields must cope with null.
	 */
	public ItemContentBean(){
		
	}
	
	/**
	 * Takes the twelve values in the order the fields are declared. Eleven of them are Strings, so
	 * swapping two arguments still compiles, and the order has to be checked at each call.
	 */
	public ItemContentBean(int id, String tu, String courseName,
			String coupon, String about1, String synthesis,
			String likePeopleNum, String attestationSchool,
			String refundSevenDays, String refundProportion, String ticket,
			String scope) {
		// Only runs Object's constructor and has no further effect.
		super();
		this.id = id;
		this.tu = tu;
		this.courseName = courseName;
		this.coupon = coupon;
		this.about1 = about1;
		this.synthesis = synthesis;
		this.likePeopleNum = likePeopleNum;
		this.attestationSchool = attestationSchool;
		this.refundSevenDays = refundSevenDays;
		this.refundProportion = refundProportion;
		this.ticket = ticket;
		this.scope = scope;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTu() {
		return tu;
	}
	public void setTu(String tu) {
		this.tu = tu;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getAbout1() {
		return about1;
	}
	public void setAbout1(String about1) {
		this.about1 = about1;
	}
	public String getSynthesis() {
		return synthesis;
	}
	public void setSynthesis(String synthesis) {
		this.synthesis = synthesis;
	}
	public String getLikePeopleNum() {
		return likePeopleNum;
	}
	public void setLikePeopleNum(String likePeopleNum) {
		this.likePeopleNum = likePeopleNum;
	}
	public String getAttestationSchool() {
		return attestationSchool;
	}
	public void setAttestationSchool(String attestationSchool) {
		this.attestationSchool = attestationSchool;
	}
	public String getRefundSevenDays() {
		return refundSevenDays;
	}
	public void setRefundSevenDays(String refundSevenDays) {
		this.refundSevenDays = refundSevenDays;
	}
	public String getRefundProportion() {
		return refundProportion;
	}
	public void setRefundProportion(String refundProportion) {
		this.refundProportion = refundProportion;
	}
	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	
}
