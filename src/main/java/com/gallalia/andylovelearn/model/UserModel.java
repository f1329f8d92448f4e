/*
 * Holds a list of user data entries, each carrying one sms_code string.
 */
package com.gallalia.andylovelearn.model;

import java.util.List;

public class UserModel extends Parent {
    public List<UserData> data;
    public class UserData{
        public String sms_code;
    }
}
