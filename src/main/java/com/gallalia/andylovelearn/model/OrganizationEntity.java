/*
 * Models an institution detail response. data is a list of Data records, each gathering one
 * institution's profile, campus and facility descriptions, teacher figures, coordinates, review
 * text and images, and its courses. Data reuses CourseList.Course for courses and holds AssessImg
 * entries for review images. Both Data and AssessImg are non-static inner classes, so they need an
 * enclosing OrganizationEntity instance. The accessors only store and return values, with no
 * checks or defaults.
 */
package com.gallalia.andylovelearn.model;

import java.io.Serializable;
import java.util.List;

public class OrganizationEntity extends Parent {

	//集合
	private List<Data> data;


	/**
	 * Unlike CourseList and MechanismList, the list here is private and has a setter; it is null
	 * until setData is called.
	 */
	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Most fields are Strings, even counts, ages and times; organizeid, organizeInterest and
	 * assessList are ints and so read 0 when never set.
	 */
	public class Data {
		/**
		 * Kept as text, while assessList beside it is an int; the two are set independently and
		 * nothing keeps them consistent.
		 */
		private String totalAssess; //排名 或评分
		private int assessList; //评分
		private String branch;
		private String schoolArea;
		private String place;
		private String degree;
		private String water;
		private String sanitary;
		private String foyer;
		//师资描述 开始
		private String teacherNum;  //数量
		/**
		 * The teacher figures are text, so any numeric display or comparison must parse them
		 * first.
		 */
		private String teachAge;   //平均年龄
		private String qualifications;  //平均教学资质
		private String teachQuality;  //平均教学质量
		private String strengthTeacher;  //平均师资力量
		//校区环境描述
		private String campusEnvironment; //环境描述
		/**
		 * Held as a String rather than a boolean; this class defines no set of allowed values.
		 */
		private String trafficEasy;  //交通是否方便
		//学校基本信息
		private String foundTime; //建校时间
		private String classTab2;
		private String classTab3;
		private String facilities;  //校外设施

		public String getClassTab2() {
			return classTab2;
		}

		public void setClassTab2(String classTab2) {
			this.classTab2 = classTab2;
		}

		public String getClassTab3() {
			return classTab3;
		}

		public void setClassTab3(String classTab3) {
			this.classTab3 = classTab3;
		}

		public String getTeachQuality() {
			return teachQuality;
		}

		public void setTeachQuality(String teachQuality) {
			this.teachQuality = teachQuality;
		}

		public String getStrengthTeacher() {
			return strengthTeacher;
		}

		public void setStrengthTeacher(String strengthTeacher) {
			this.strengthTeacher = strengthTeacher;
		}

		public String getCampusEnvironment() {
			return campusEnvironment;
		}

		public void setCampusEnvironment(String campusEnvironment) {
			this.campusEnvironment = campusEnvironment;
		}

		public String getTrafficEasy() {
			return trafficEasy;
		}

		public void setTrafficEasy(String trafficEasy) {
			this.trafficEasy = trafficEasy;
		}

		public String getFoundTime() {
			return foundTime;
		}

		public void setFoundTime(String foundTime) {
			this.foundTime = foundTime;
		}

		public String getBranch() {
			return branch;
		}

		public void setBranch(String branch) {
			this.branch = branch;
		}



		/**
		 * Reads studentNum, which is declared further down; member order does not matter for
		 * access in Java.
		 */
		public String getStudentNum() {
			return studentNum;
		}

		public void setStudentNum(String studentNum) {
			this.studentNum = studentNum;
		}

		public String getSchoolArea() {
			return schoolArea;
		}

		public void setSchoolArea(String schoolArea) {
			this.schoolArea = schoolArea;
		}

		public String getPlace() {
			return place;
		}

		public void setPlace(String place) {
			this.place = place;
		}

		public String getFacilities() {
			return facilities;
		}

		public void setFacilities(String facilities) {
			this.facilities = facilities;
		}

		public String getSanitary() {
			return sanitary;
		}

		public void setSanitary(String sanitary) {
			this.sanitary = sanitary;
		}

		public String getDegree() {
			return degree;
		}

		public void setDegree(String degree) {
			this.degree = degree;
		}

		public String getFoyer() {
			return foyer;
		}

		public void setFoyer(String foyer) {
			this.foyer = foyer;
		}

		public String getWater() {
			return water;
		}

		public void setWater(String water) {
			this.water = water;
		}

		//学生人数
		private String studentNum;


		public String getTeacherNum() {
			return teacherNum;
		}

		public void setTeacherNum(String teacherNum) {
			this.teacherNum = teacherNum;
		}

		public String getTeachAge() {
			return teachAge;
		}

		public void setTeachAge(String teachAge) {
			this.teachAge = teachAge;
		}

		public String getQualifications() {
			return qualifications;
		}

		public void setQualifications(String qualifications) {
			this.qualifications = qualifications;
		}

		/**
		 * An int here, whereas MechanismList.Mechanism stores organizeid as a String; an unset id
		 * reads 0.
		 */
		private int organizeid;    //机构ID
		private String accountId;  //用户id
		private String identiOrganize;
		private String classTab1;
		private String organizeName;  //机构名称
		private String organizeAddress; //机构地址
		private String contactTel;    //联系人电话
		private String organizeImg; //头像
		public void setOrganizeImg(String organizeImg){
			this.organizeImg = organizeImg;
		}
		public String getOrganizeImg(){
			return this.organizeImg;
		}
		public void setAccountId(String accountId){
			this.accountId = accountId;
		}
		public String getAccountId(){
			return this.accountId;
		}
		//评论图片集合
		private List<AssessImg> assessImg;
		//课程集合
		private List<CourseList.Course> course;
		//兴趣班数目
		private int organizeInterest;

		public void setOrganizeInterest(int organizeInterest){
			this.organizeInterest = organizeInterest;
		}
		/**
		 * Returns 0 when never set, since the field is an int, unlike the String organizeInterest
		 * of MechanismList.Mechanism.
		 */
		public int getOrganizeInterest(){
			return this.organizeInterest;
		}
		//经度
		private String lng;
		//纬度
		private String lat;
		//评论内容
		private String assessContent;
		/**
		 * Kept as text; no time format is enforced here.
		 */
		private String assessTime;
		/**
		 * Longitude and latitude are separate Strings set independently, so a caller needing a
		 * position must parse both and check that neither is null.
		 */
		public void setLng(String lng){
			this.lng = lng;
		}
		public String getLng(){
			return this.lng;
		}
		public void setContactTel(String contactTel){
			this.contactTel = contactTel;
		}
		public String getContactTel(){
			return this.contactTel;
		}
		public void setIdentiOrganize(String identiOrganize){
			this.identiOrganize = identiOrganize;
		}
		public String getIdentiOrganize(){
			return this.identiOrganize;
		}
		/**
		 * Stores the given list reference as is; each element is a CourseList.Course, which
		 * belongs to some enclosing CourseList instance.
		 */
		public void setCourse(List<CourseList.Course> course){
			this.course = course;
		}
		public List<CourseList.Course> getCourse(){
			return this.course;
		}
		public void setAssessList(int assessList){
			this.assessList = assessList;
		}
		public int getAssessList(){
			return this.assessList;
		}
		public void setTotalAssess(String totalAssess){
			this.totalAssess = totalAssess;
		}
		public String getTotalAssess(){
			return this.totalAssess;
		}
		public void setClassTab1(String classTab1){
			this.classTab1 = classTab1;
		}
		public String getClassTab1(){
			return this.classTab1;
		}
		public void setLat(String lat){
			this.lat = lat;
		}
		public String getLat(){
			return this.lat;
		}
		public void setOrganizeName(String organizeName){
			this.organizeName = organizeName;
		}
		public String getOrganizeName(){
			return this.organizeName;
		}
		//评论内容
		public void setAssessContent(String assessContent){
			this.assessContent = assessContent;
		}
		public String getAssessContent(){
			return this.assessContent;
		}
		public void setAssessTime(String assessTime){
			this.assessTime = assessTime;
		}
		public String getAssessTime(){
			return this.assessTime;
		}
		public void setOrganizeid(int organizeid){
			this.organizeid = organizeid;
		}
		public int getOrganizeid(){
			return this.organizeid;
		}
		public void setOrganizeAddress(String organizeAddress){
			this.organizeAddress = organizeAddress;
		}
		public String getOrganizeAddress(){
			return this.organizeAddress;
		}
		public void setAssessImg(List<AssessImg> assessImg){
			this.assessImg = assessImg;
		}
		public List<AssessImg> getAssessImg(){
			return this.assessImg;
		}

	}

	//评论图片集合
	public class AssessImg implements Serializable{
		/**
		 * Fixed version id for Java serialization; changing it makes streams written with the old
		 * value fail to deserialize.
		 */
		private static final long serialVersionUID = 1L;
		private String imgString;
		/**
		 * An int id that reads 0 until set.
		 */
		private int imgid;
		public void setImgString(String imgString){
			this.imgString = imgString;
		}
		public String getImgString(){
			return this.imgString;
		}
		public void setImgid(int imgid){
			this.imgid = imgid;
		}
		public int getImgid(){
			return this.imgid;
		}

	}
}
