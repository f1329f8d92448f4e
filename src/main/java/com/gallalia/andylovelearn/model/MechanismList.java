/*
 * Models an institution listing: data holds Mechanism entries, each a flat set of fields for
 * image, area, distance, interest-class count, rating, id, address, name and three class tabs.
 * Every field is a String, even the id, count and rating, so any arithmetic or sorting on them
 * needs parsing first. Mechanism is a non-static inner class, so an instance exists only through
 * an enclosing MechanismList. The accessors only store and return values.
 */
package com.gallalia.andylovelearn.model;

import java.util.List;

public class MechanismList extends Parent {
	/**
	 * Public with only a getter, so it is assigned directly; it is null until set.
	 */
	public List<Mechanism> data;

	public List<Mechanism> getData() {
		return data;
	}

	public class Mechanism{
        public String distance;
        public String organizeImg;//头像
        public String area;	//位置
        /**
         * A String here, while OrganizationEntity.Data keeps organizeInterest as an int.
         */
        public String organizeInterest;  //兴趣班数目
        public String organizeValuate;  //评分
        /**
         * Text here, whereas OrganizationEntity.Data stores organizeid as an int, so passing an id
         * between the two types needs conversion.
         */
        public String organizeid; 	//机构ID
        public String organizeAddress;  //地址
        /**
         * The three class tabs are separate fields set independently; nothing here orders or links
         * them.
         */
        public String classTab2;
        public String classTab1;
        public String identiOrganize;
        public String classTab3;
        public String organizeName;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getOrganizeImg() {
            return organizeImg;
        }

        public void setOrganizeImg(String organizeImg) {
            this.organizeImg = organizeImg;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getOrganizeInterest() {
            return organizeInterest;
        }

        public void setOrganizeInterest(String organizeInterest) {
            this.organizeInterest = organizeInterest;
        }

        public String getOrganizeValuate() {
            return organizeValuate;
        }

        public void setOrganizeValuate(String organizeValuate) {
            this.organizeValuate = organizeValuate;
        }

        public String getOrganizeid() {
            return organizeid;
        }

        public void setOrganizeid(String organizeid) {
            this.organizeid = organizeid;
        }

        public String getOrganizeAddress() {
            return organizeAddress;
        }

        public void setOrganizeAddress(String organizeAddress) {
            this.organizeAddress = organizeAddress;
        }

        public String getClassTab2() {
            return classTab2;
        }

        public void setClassTab2(String classTab2) {
            this.classTab2 = classTab2;
        }

        public String getClassTab1() {
            return classTab1;
        }

        public void setClassTab1(String classTab1) {
            this.classTab1 = classTab1;
        }

        public String getIdentiOrganize() {
            return identiOrganize;
        }

        public void setIdentiOrganize(String identiOrganize) {
            this.identiOrganize = identiOrganize;
        }

        public String getClassTab3() {
            return classTab3;
        }

        public void setClassTab3(String classTab3) {
            this.classTab3 = classTab3;
        }

        public String getOrganizeName() {
            return organizeName;
        }

        public void setOrganizeName(String organizeName) {
            this.organizeName = organizeName;
        }
    }
}
