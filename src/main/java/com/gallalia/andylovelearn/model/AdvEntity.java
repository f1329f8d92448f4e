package com.gallalia.andylovelearn.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告：each Data entry is one ad, opening either a course (courseid) or an organization
 * (organizeid), with its pictures in carousel.
 */
public class AdvEntity extends Parent {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public class Data {
		/**
		 * Ids are kept as text. Which of courseid and organizeid an ad carries decides what a tap
		 * on it opens.
		 */
		private String courseid;
		private String organizeid;
		private List<Carousel> carousel;

		public String getCourseid() {
			return courseid;
		}

		public void setCourseid(String courseid) {
			this.courseid = courseid;
		}

		public String getOrganizeid() {
			return organizeid;
		}

		public void setOrganizeid(String organizeid) {
			this.organizeid = organizeid;
		}

		public List<Carousel> getCarousel() {
			return carousel;
		}

		public void setCarousel(List<Carousel> carousel) {
			this.carousel = carousel;
		}
	}

	/**
	 * One ad picture; name is its path under HttpUrl.IMG_URL. Serializable because it is handed to
	 * AdvFragment in a Bundle.
	 */
	public class Carousel implements Serializable {
		/**
		 * A fixed serialVersionUID keeps a serialized Carousel readable after fields are added to
		 * or removed from the class.
		 */
		private static final long serialVersionUID = 1L;
		private int carouselid;
		private String name;

		public int getCarouselid() {
			return carouselid;
		}

		public void setCarouselid(int carouselid) {
			this.carouselid = carouselid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
