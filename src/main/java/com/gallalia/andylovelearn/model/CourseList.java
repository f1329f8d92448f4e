/*
 * Models a course listing: data holds Course entries, and each Course can carry a list of Carousel
 * items. Course and Carousel are non-static inner classes, so every instance needs an enclosing
 * CourseList, created for example as list.new Course(). OrganizationEntity.Data reuses
 * CourseList.Course for its course list. Every Course field except carousel is a String, and its
 * getters and setters only store and return values, with no parsing, checks or defaults.
 */
package com.gallalia.andylovelearn.model;

import java.util.List;

public class CourseList extends Parent{
    /**
     * Public and offered only through a getter, so it is assigned directly; it stays null until
     * something sets it.
     */
    public List<Course> data;
    public List<Course> getData() {
        return data;
    }


    /**
     * Most fields are public alongside their accessors, but orderCourse, collectCourse,
     * listenCourse and carousel are private, so outside code must go through their getters and
     * setters.
     */
    public class Course{
        public String courseid;
        public String top;
        private String orderCourse;
        public String adress;
        public String time;
        private String collectCourse;
        private String listenCourse;
        /**
         * The qualified CourseList.Carousel here and the plain Carousel in the accessors both name
         * the same inner class of CourseList.
         */
        private List<CourseList.Carousel> carousel;
        public String subject;
        public String dayRefund;
        public String freeAuditionb;
        public String proportionalRefund;
        public String getOrderCourse() {
            return orderCourse;
        }
        public void setOrderCourse(String orderCourse) {
            this.orderCourse = orderCourse;
        }
        public String getListenCourse() {
            return listenCourse;
        }
        public void setListenCourse(String listenCourse) {
            this.listenCourse = listenCourse;
        }
        public String getCollectCourse() {
            return collectCourse;
        }
        public void setCollectCourse(String collectCourse) {
            this.collectCourse = collectCourse;
        }
        public String getSubject() {
            return subject;
        }
        public void setSubject(String subject) {
            this.subject = subject;
        }
        public String getDayRefund() {
            return dayRefund;
        }
        public void setDayRefund(String dayRefund) {
            this.dayRefund = dayRefund;
        }
        public String getFreeAuditionb() {
            return freeAuditionb;
        }
        public void setFreeAuditionb(String freeAuditionb) {
            this.freeAuditionb = freeAuditionb;
        }
        public String getIdentiOrganize() {
            return identiOrganize;
        }
        public void setIdentiOrganize(String identiOrganize) {
            this.identiOrganize = identiOrganize;
        }
        public String getProportionalRefund() {
            return proportionalRefund;
        }
        public void setProportionalRefund(String proportionalRefund) {
            this.proportionalRefund = proportionalRefund;
        }
        /**
         * Declared after the accessors that use it; member order inside a class does not affect
         * them.
         */
        public String identiOrganize;
        public String getAdress() {
            return adress;
        }
        public void setAdress(String adress) {
            this.adress = adress;
        }
        public String getTime() {
            return time;
        }
        public void setTime(String time) {
            this.time = time;
        }
        public List<Carousel> getCarousel() {
            return carousel;
        }
        public void setCarousel(List<Carousel> carousel) {
            this.carousel = carousel;
        }
        public String category;
        //距离
        public String distance;
        //地区
        public String area;
        public String interest;
        //简介
        public String subtitle;
        public String assess;
        public String voucherDo;
        public String getCategory() {
            return category;
        }
        public void setCategory(String category) {
            this.category = category;
        }
        public String getDistance() {
            return distance;
        }
        public void setDistance(String distance) {
            this.distance = distance;
        }
        public String getArea() {
            return area;
        }
        public void setArea(String area) {
            this.area = area;
        }
        public String getInterest() {
            return interest;
        }
        public void setInterest(String interest) {
            this.interest = interest;
        }
        public String getSubtitle() {
            return subtitle;
        }
        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
        public String getAssess() {
            return assess;
        }
        public void setAssess(String assess) {
            this.assess = assess;
        }
        public String getVoucherDo() {
            return voucherDo;
        }
        public void setVoucherDo(String voucherDo) {
            this.voucherDo = voucherDo;
        }
        public String getCourseid() {
            return courseid;
        }
        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }
        public String getTop() {
            return top;
        }
        public void setTop(String top) {
            this.top = top;
        }

    }
    /**
     * Holds the entries of Course.carousel; being a non-static inner class of CourseList, it too
     * needs an enclosing CourseList instance to be created.
     */
    public class Carousel{
        /**
         * An int rather than a String, so it reads 0 until set.
         */
        private int carouselid;
        private String name;

        public void setCarouselid(int carouselid){
            this.carouselid = carouselid;
        }
        public int getCarouselid(){
            return this.carouselid;
        }
        public void setName(String name){
            this.name = name;
        }
        public String getName(){
            return this.name;
        }

    }

}
