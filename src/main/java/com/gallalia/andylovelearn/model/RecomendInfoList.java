/*
 * Carries a list of recommendation entries, each with a name, profile text, image string and a
 * freedown string, all held as plain text behind getters and setters.
 */
package com.gallalia.andylovelearn.model;

import java.util.List;

public class RecomendInfoList extends Parent{
    public List<RecomendInfo> data;

    public void setData(List<RecomendInfo> data) {
        this.data = data;
    }

    public List<RecomendInfo> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each RecomendInfo is tied to an enclosing RecomendInfoList
     * instance.
     */
    public class RecomendInfo{
        private String appName; //名字
        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppProfile() {
            return appProfile;
        }

        public void setAppProfile(String appProfile) {
            this.appProfile = appProfile;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getFreedown() {
            return freedown;
        }

        public void setFreedown(String freedown) {
            this.freedown = freedown;
        }

        /**
         * Declared after the accessors that use them, which Java allows.
         */
        private String appProfile;
        private String img;
        private String freedown;
    }
}
