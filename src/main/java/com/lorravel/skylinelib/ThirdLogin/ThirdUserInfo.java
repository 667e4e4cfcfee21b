/*
 * Holds a third-party user's profile as strings that all start empty, so getters return "" unless
 * a setter stored null. Only user_id and email have setters.
 */
package com.lorravel.skylinelib.ThirdLogin;

/**
 * 第三方用户信息
 */
public class ThirdUserInfo {
    String user_id = "";
    String email = "";
    String name = "";
    String gender = "";
    String age = "";
    String local = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getLocal() {
        return local;
    }
}
