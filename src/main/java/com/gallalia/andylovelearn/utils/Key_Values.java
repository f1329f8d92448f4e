package com.gallalia.andylovelearn.utils;

import com.gallalia.andylovelearn.MyApplication;

/**
 * Preference keys and type flags shared across the app; the fields are non-final, so any caller
 * can reassign them.
 */
public class Key_Values {
	public static String UID="user_id";
	public static String SCHOOLUID="user_school";
	public static String MOBLIE="moblie";
	public static String PASSWORD="user_pwd";
	public static String USERNAME="user_iph";
	public static String USERICON="USERICON";//用户头像
	public static String NOWTIME = "time";//最后一次登录时间
	public static String VOUCHERS="v";//登录凭证
	
	public static String COURSEID="courseId";//课程id
	public static String ASSESSTYPE="type";
	public static int OTYPE=0;
	public static int CTYPE=1;
	
	/**
	 * Computed at each call from the user id logged in at that moment.
	 */
	public static String STUDENT_INFO(){
		return MyApplication.getInstance().getUserID()+"studentinfo";//按用户id区分的学生信息key
	}
	public static String  IS_COMMENT="iscomment";//是否评论
	
	public static String LONGITUDE="longitude";
	public static String LATITUDE="laititude";
	
	//主页栏目的key
	public static String COLUM="colum";
}
