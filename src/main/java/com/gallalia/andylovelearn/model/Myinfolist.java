package com.gallalia.andylovelearn.model;

import java.util.List;

/**
 * 我的信息：the messages sent to the user about their trial applications and orders, each with a
 * title, the school it concerns, its text and the time it was sent.
 */
public class Myinfolist extends Parent {
	private List<Myinfo> data;

	public List<Myinfo> getData() {
		return data;
	}

	public void setData(List<Myinfo> data) {
		this.data = data;
	}

	/**
	 * All fields are text as sent. MyinfoAdapter shows time unchanged, without parsing it.
	 */
	public class Myinfo {
		private String title;
		private String organizeName;
		private String content;
		private String time;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getOrganizeName() {
			return organizeName;
		}

		public void setOrganizeName(String organizeName) {
			this.organizeName = organizeName;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
