/*
 * Describes a blog author with a numeric id, a nickname, a profile picture and a biography, the
 * three strings starting as empty rather than null. Equality and hashing use all four fields, and
 * toString prints them in a fixed id, nickname, picture, biography order.
 */
package cn.solritix.main.home.dto;

import java.util.Objects;

public class BlogAuthorBean {
    /**
     * Zero is the default when nothing sets it, so two unset authors with matching strings compare
     * equal.
     */
    private int      id;
    private String   nickName       = "";
    /** 头像 */
    private String   profilePicture = "";
    /** 作者简介 */
    private String   biography      = "";

    public String getBiography() {
        return biography;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    @Override
    public int hashCode() {

        return Objects.hash(id, nickName, profilePicture, biography);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (BlogAuthorBean.class != obj.getClass()) {
            // Only objects whose runtime class is exactly BlogAuthorBean can be equal, so a
            // subclass instance compares unequal even with the same field values.
            return false;
        }
        BlogAuthorBean that = (BlogAuthorBean) obj;
        return this.id == that.id
                && Objects.equals(this.nickName, that.nickName)
                && Objects.equals(this.profilePicture, that.profilePicture)
                && Objects.equals(this.biography, that.biography);
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Override
    public String toString() {
        return "BlogAuthorBean{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", biography='" + biography + '\'' +
                '}';
    }
}
