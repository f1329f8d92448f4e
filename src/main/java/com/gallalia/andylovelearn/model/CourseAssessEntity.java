/*
 * Describes a review response. It extends Parent, so it carries the code and message that callers
 * elsewhere check, and data lists reviews, each with its text, time, account, total and images.
 * The nested classes are inner (non-static), so every instance needs an enclosing
 * CourseAssessEntity.
 */
package com.gallalia.andylovelearn.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程评价信息
 * 
 * 
 */
public class CourseAssessEntity extends Parent {
	/**
	 * One review image, a string plus an integer id, with a fixed serialVersionUID of 1 for Java
	 * serialization.
	 */
	public class AssessImg implements Serializable {
		private static final long serialVersionUID = 1L;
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

	public class Data {
		private List<AssessImg> assessImg;
		private String assessTime;
		private String assessContent;
		private String accountId;
		private String totalAssess;

		public void setAssessTime(String assessTime) {
			this.assessTime = assessTime;
		}

		public String getAssessTime() {
			return assessTime;
		}

		public void setAssessContent(String assessContent) {
			this.assessContent = assessContent;
		}

		public String getAssessContent() {
			return assessContent;
		}

		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}

		public String getAccountId() {
			return accountId;
		}

		public void setTotalAssess(String totalAssess) {
			this.totalAssess = totalAssess;
		}

		public String getTotalAssess() {
			return totalAssess;
		}

		public void setAssessImg(List<AssessImg> assessImg) {
			this.assessImg = assessImg;
		}

		public List<AssessImg> getAssessImg() {
			return assessImg;
		}
	}

	/**
	 * Null until setData is called; getData returns this same list, not a copy.
	 */
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

}
