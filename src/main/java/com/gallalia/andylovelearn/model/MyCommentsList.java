package com.gallalia.andylovelearn.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的点评：each Data entry is one review the user wrote, on a course (type "course", with
 * courseid and subject) or on an organization (organizeid and organizeName).
 */
public class MyCommentsList extends Parent {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public class Data {
		/**
		 * Decides which pair is filled: courseid and subject, or organizeid and organizeName.
		 */
		private String type;
		private String courseid;
		private String subject;
		private String organizeid;
		private String organizeName;
		/**
		 * Rating, time and text are nested here. In CourseAssessEntity.Data they sit directly on
		 * the entry.
		 */
		private Assess assess;
		/**
		 * Each picture's path is relative to HttpUrl.SERVER_URL.
		 */
		private List<Img> img;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getCourseid() {
			return courseid;
		}

		public void setCourseid(String courseid) {
			this.courseid = courseid;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getOrganizeid() {
			return organizeid;
		}

		public void setOrganizeid(String organizeid) {
			this.organizeid = organizeid;
		}

		public String getOrganizeName() {
			return organizeName;
		}

		public void setOrganizeName(String organizeName) {
			this.organizeName = organizeName;
		}

		public Assess getAssess() {
			return assess;
		}

		public void setAssess(Assess assess) {
			this.assess = assess;
		}

		public List<Img> getImg() {
			return img;
		}

		public void setImg(List<Img> img) {
			this.img = img;
		}

		/**
		 * The review itself: its overall rating, time and text.
		 */
		public class Assess {
			private String totalAssess;
			private String assessTime;
			private String assessContent;

			/**
			 * Column_CommentActivity submits this rating as 优秀, 良好 or 中等.
			 */
			public String getTotalAssess() {
				return totalAssess;
			}

			public void setTotalAssess(String totalAssess) {
				this.totalAssess = totalAssess;
			}

			public String getAssessTime() {
				return assessTime;
			}

			public void setAssessTime(String assessTime) {
				this.assessTime = assessTime;
			}

			public String getAssessContent() {
				return assessContent;
			}

			public void setAssessContent(String assessContent) {
				this.assessContent = assessContent;
			}
		}
	}

	/**
	 * One picture of a review; imgString is its path under HttpUrl.SERVER_URL. Serializable
	 * because the list is handed to PhotoActivity as an extra.
	 */
	public class Img implements Serializable {
		/**
		 * A fixed serialVersionUID keeps a serialized Img readable after fields are added to or
		 * removed from the class.
		 */
		private static final long serialVersionUID = 1L;
		private String imgString;
		private int imgid;

		public String getImgString() {
			return imgString;
		}

		public void setImgString(String imgString) {
			this.imgString = imgString;
		}

		public int getImgid() {
			return imgid;
		}

		public void setImgid(int imgid) {
			this.imgid = imgid;
		}
	}
}
