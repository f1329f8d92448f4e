/*
 * Describes a course page response. It extends Parent for the response code and message, and data
 * lists Data records. Each record combines course details, prices, refund terms, the organization,
 * its branches, carousel entries, and review fields with their images. Nearly every value is a
 * string, including coordinates, prices and counts; only the ids, assessList and collectCourse are
 * ints. All nested classes are inner (non-static), so each instance is tied to an enclosing
 * CourseInfoEntity, and every accessor stores or returns a field unchanged.
 */
package com.gallalia.andylovelearn.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程主页信息
 * 
 * 
 */
public class CourseInfoEntity extends Parent {
	/**
	 * Same shape as the review image in CourseAssessEntity, but with no serialVersionUID declared,
	 * so Java serialization derives one from the class structure.
	 */
	public class AssessImg implements Serializable {
		private String imgString;
		private int imgid;

		public void setImgString(String imgString) {
			this.imgString = imgString;
		}

		public String getImgString() {
			return imgString;
		}

		public void setImgid(int imgid) {
			this.imgid = imgid;
		}

		public int getImgid() {
			return imgid;
		}
	}

	/**
	 * One branch of the organization: address, name and phone, all plain strings with no checks.
	 */
	public class Branch {
		private String branchAddress;
		private String branchName;
		private String branchTel;

		public void setBranchAddress(String branchAddress) {
			this.branchAddress = branchAddress;
		}

		public String getBranchAddress() {
			return branchAddress;
		}

		public void setBranchName(String branchName) {
			this.branchName = branchName;
		}

		public String getBranchName() {
			return branchName;
		}

		public void setBranchTel(String branchTel) {
			this.branchTel = branchTel;
		}

		public String getBranchTel() {
			return branchTel;
		}

	}

	/**
	 * One carousel entry: an integer id and a name. It has no toString of its own, so
	 * Data.toString prints each entry in Object's default class-name-and-hash form.
	 */
	public class Carousel {
		private int carouselid;
		private String name;

		public void setCarouselid(int carouselid) {
			this.carouselid = carouselid;
		}

		public int getCarouselid() {
			return carouselid;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

	}

	/**
	 * One course record. The fields from assessImg to totalAssess largely repeat the review data
	 * in CourseAssessEntity; the rest cover the course, its prices and refunds, the organization
	 * and its facilities.
	 */
	public class Data {
		private List<AssessImg> assessImg;
		private String accountId;
		private String assessTime;
		private String assessContent;
		private String assess;
		private String schooltime;
		private String totalAssess;
		private String subject;
		/**
		 * foundTime, startTime and schooltime are free strings; nothing here enforces a date or
		 * time format.
		 */
		private String foundTime;
		/**
		 * Longitude and latitude are strings, so any numeric use needs parsing first.
		 */
		private String lng;
		private String lat;
		private String ageObject;
		private String contactTel;
		private String type;
		private String startTime;
		private String courseDetails;
		/**
		 * An int, unlike the string counts around it such as totalAssess, studentNum and
		 * courseNum.
		 */
		private int assessList;
		private String proportionalRefund;
		/**
		 * presentPrice and originalPrice are both strings, so comparing or adding them needs
		 * parsing first.
		 */
		private String presentPrice;
		/**
		 * Carousel entries for the course page; null until set.
		 */
		private List<Carousel> carousel;
		private String enrollment;
		private int courseid;
		private String organizeName;
		/**
		 * dayRefund and proportionalRefund are kept as strings; nothing here checks their format
		 * or range.
		 */
		private String dayRefund;
		private String freeAudition;
		/**
		 * Kept as an int; nothing here limits it to particular values.
		 */
		private int collectCourse;
		private String originalPrice;
		private String subtitle;
		private String address;
		/**
		 * Branch list, null until set; toString prints it through List's own formatting.
		 */
		private List<Branch> branch;
		private int organizeid;
		private String voucherDo;
		private String remark;
		private String studentNum;
		private String facilities;
		private String sanitary;
		private String teacherNum;
		private String qualifications;
		private String teachAge;
		private String courseNum;
		private String area;
		private String voucherNum;

		/**
		 * Accessors from here on are plain assignment and return with no validation. List setters
		 * keep the caller's list reference, so later changes to that list show through the getter.
		 */
		public List<AssessImg> getAssessImg() {
			return assessImg;
		}

		public void setAssessImg(List<AssessImg> assessImg) {
			this.assessImg = assessImg;
		}

		public String getVoucherNum() {
			return voucherNum;
		}

		public void setVoucherNum(String voucherNum) {
			this.voucherNum = voucherNum;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getAssessTime() {
			return assessTime;
		}

		public void setAssessTime(String assessTime) {
			this.assessTime = assessTime;
		}

		public String getAssess() {
			return assess;
		}

		public void setAssess(String assess) {
			this.assess = assess;
		}

		public String getAssessContent() {
			return assessContent;
		}

		public void setAssessContent(String assessContent) {
			this.assessContent = assessContent;
		}

		public String getAccountId() {
			return accountId;
		}

		public void setAccountId(String accountId) {
			this.accountId = accountId;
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

		public String getTeacherNum() {
			return teacherNum;
		}

		public void setTeacherNum(String teacherNum) {
			this.teacherNum = teacherNum;
		}

		public String getSanitary() {
			return sanitary;
		}

		public void setSanitary(String sanitary) {
			this.sanitary = sanitary;
		}

		public String getFacilities() {
			return facilities;
		}

		public void setFacilities(String facilities) {
			this.facilities = facilities;
		}

		public String getStudentNum() {
			return studentNum;
		}

		public void setStudentNum(String studentNum) {
			this.studentNum = studentNum;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getCourseNum() {
			return courseNum;
		}

		public void setCourseNum(String courseNum) {
			this.courseNum = courseNum;
		}

		public String getTotalAssess() {
			return totalAssess;
		}

		public void setTotalAssess(String totalAssess) {
			this.totalAssess = totalAssess;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getSubject() {
			return this.subject;
		}

		public void setFoundTime(String foundTime) {
			this.foundTime = foundTime;
		}

		public String getFoundTime() {
			return this.foundTime;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public String getLng() {
			return this.lng;
		}

		public void setAgeObject(String ageObject) {
			this.ageObject = ageObject;
		}

		public String getAgeObject() {
			return this.ageObject;
		}

		public void setContactTel(String contactTel) {
			this.contactTel = contactTel;
		}

		public String getContactTel() {
			return this.contactTel;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getType() {
			return this.type;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getStartTime() {
			return this.startTime;
		}

		public void setCourseDetails(String courseDetails) {
			this.courseDetails = courseDetails;
		}

		public String getCourseDetails() {
			return this.courseDetails;
		}

		public void setAssessList(int assessList) {
			this.assessList = assessList;
		}

		public int getAssessList() {
			return this.assessList;
		}

		public void setProportionalRefund(String proportionalRefund) {
			this.proportionalRefund = proportionalRefund;
		}

		public String getProportionalRefund() {
			return this.proportionalRefund;
		}

		public void setPresentPrice(String presentPrice) {
			this.presentPrice = presentPrice;
		}

		public String getPresentPrice() {
			return this.presentPrice;
		}

		public void setCarousel(List<Carousel> carousel) {
			this.carousel = carousel;
		}

		public List<Carousel> getCarousel() {
			return this.carousel;
		}

		public void setEnrollment(String enrollment) {
			this.enrollment = enrollment;
		}

		public String getEnrollment() {
			return this.enrollment;
		}

		public void setCourseid(int courseid) {
			this.courseid = courseid;
		}

		public int getCourseid() {
			return this.courseid;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLat() {
			return this.lat;
		}

		public void setOrganizeName(String organizeName) {
			this.organizeName = organizeName;
		}

		public String getOrganizeName() {
			return this.organizeName;
		}

		public void setDayRefund(String dayRefund) {
			this.dayRefund = dayRefund;
		}

		public String getDayRefund() {
			return this.dayRefund;
		}

		public void setFreeAudition(String freeAudition) {
			this.freeAudition = freeAudition;
		}

		public String getFreeAudition() {
			return this.freeAudition;
		}

		public void setCollectCourse(int collectCourse) {
			this.collectCourse = collectCourse;
		}

		public int getCollectCourse() {
			return this.collectCourse;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		public String getOriginalPrice() {
			return this.originalPrice;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAddress() {
			return this.address;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getSubtitle() {
			return this.subtitle;
		}

		public void setOrganizeid(int organizeid) {
			this.organizeid = organizeid;
		}

		public int getOrganizeid() {
			return this.organizeid;
		}

		public void setBranch(List<Branch> branch) {
			this.branch = branch;
		}

		public List<Branch> getBranch() {
			return this.branch;
		}

		public void setVoucherDo(String voucherDo) {
			this.voucherDo = voucherDo;
		}

		public String getVoucherDo() {
			return this.voucherDo;
		}

		public void setSchooltime(String schooltime) {
			this.schooltime = schooltime;
		}

		public String getSchooltime() {
			return this.schooltime;
		}

		/**
		 * Lists every field except assessImg, area and voucherNum, in an order that differs from
		 * the declarations.
		 */
		@Override
		public String toString() {
			// String concatenation turns null fields into the text "null" and ints into decimal,
			// so missing values never make this throw.
			return "Data [subject="
					+ subject
					+ ", foundTime="
					+ foundTime
					+ ", lng="
					+ lng
					+ ", ageObject="
					+ ageObject
					+ ", contactTel="
					+ contactTel
					+ ", type="
					+ type
					+ ", startTime="
					+ startTime
					+ ", courseDetails="
					+ courseDetails
					+ ", assessList="
					+ assessList
					+ ", proportionalRefund="
					+ proportionalRefund
					+ ", presentPrice="
					+ presentPrice
					+ ", carousel="
					+ carousel
					+ ", enrollment="
					+ enrollment
					+ ", courseid="
					+ courseid
					+ ", lat="
					+ lat
					+ ", organizeName="
					+ organizeName
					+ ", dayRefund="
					+ dayRefund
					+ ", freeAudition="
					+ freeAudition
					+ ", collectCourse="
					+ collectCourse
					+ ", originalPrice="
					+ originalPrice
					+ ", address="
					+ address
					+ ", subtitle="
					+ subtitle
					+ ", organizeid="
					+ organizeid
					+ ", branch="
					+ branch
					+ ", voucherDo="
					+ voucherDo
					+ ", courseNum="
					+ courseNum
					+ ", remark="
					+ remark
					+ ", studentNum="
					+ studentNum
					+ ", facilities="
					+ facilities
					+ ", sanitary="
					+ sanitary
					+ ", teacherNum="
					+ teacherNum
					+ ", qualifications="
					+ qualifications
					+ ", teachAge="
					+ teachAge
					+ ", accountId="
					+ accountId
					+ ", assessContent="
					+ assessContent
					+ ", assessTime="
					+ assessTime
					+ ", assess="
					+ assess
					+ ", schooltime="
					+ schooltime
					+ ", totalAssess=" + totalAssess + "]";
		}

	}

	/**
	 * Holds the course records; null until setData is called.
	 */
	private List<Data> data;

	/**
	 * Replaces the stored reference; passing null clears it.
	 */
	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<Data> getData() {
		return this.data;
	}

}
