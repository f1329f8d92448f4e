package com.gallalia.andylovelearn.model;

import java.util.List;

/**
 * 用户与课程的关系：whether the user has collected, applied to audition or ordered the course.
 * Each value is "0" when not done.
 */
public class UCInfo extends Parent {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public class Data {
		/**
		 * Values are parsed text, so compare them with "0" using equals, not ==.
		 */
		private String collect;
		private String listen;
		private String order;

		public String getCollect() {
			return collect;
		}

		public void setCollect(String collect) {
			this.collect = collect;
		}

		public String getListen() {
			return listen;
		}

		public void setListen(String listen) {
			this.listen = listen;
		}

		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}
	}
}
