/*
 * Holds a user's profile and session data: token and ids, contact details, personal attributes
 * coded as ints, city, two times, bound car numbers and the current membership level. It is
 * Serializable, as are the nested CarInfo and the MemberLevelInfo it refers to, so the object can
 * be stored or passed whole, though the car list serializes only if its list type does. Getters
 * return fields as stored, except getUserName, which substitutes a fixed default name when the
 * stored name is null or empty.
 */
package cn.solritix.common.DTO;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {


    /**
     * Token, uid and phone are plain strings with no checks; they stay null until set.
     */
    private String token;
    private String uid;
    private String phone;
    /**
     * 用户 id (手机使用)
     */
    private String ownerId;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 性别
     */
    private int sex;
    /**
     * 头像
     */
    private String photo;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 婚否
     */
    private int isMarried;
    /**
     * 有无宝宝
     */
    private int hasBaby;
    /**
     * 爱好
     */
    private String likes;
    /**
     * 职业
     */
    private String job;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 备注
     */
    private String remark;
    /**
     * 用户类型 分：普通，司机， 商户 0:正常乘客账户，1:司机账户
     */
    private int userType;

    /**
     * Status code with no values defined in this class; it is only stored and returned as a raw
     * int.
     */
    private int status;
    /**
     * 是否有头像 0：没有 1：有
     */
    private int headPhoto;

    /**
     * 用户身份  1、司机  2、乘客
     */
    private int userIdentity;

    /**
     * City code and name are separate strings, and nothing here keeps them in step.
     */
    private String cityCode;
    private String cityName;

    /**
     * Both times are longs that read 0 when never set; this class fixes no unit for them.
     */
    private long regTime;
    private long lastLoginTime;
    /**
     * 绑定的车牌信息
     */
    private List<CarInfo> carOwnerRelationResponseDTOS;

    /**
     * 会员信息
     */
    private MemberLevelInfo currentMemberLevelInfo;

    /**
     * Reserved int with no use here beyond its getter and setter.
     */
    private int reserved;


    public String getBirthday() {
        return birthday;
    }

    /**
     * 绑定的车牌信息
     */
    public List<CarInfo> getCarOwnerRelationResponseDTOS() {
        // Returns the stored list itself, so changes a caller makes to it show up in this User;
        // null until set.
        return carOwnerRelationResponseDTOS;
    }

    /**
     * Nested membership level; null until set, and it can turn itself into JSON through its own
     * toJSONObject.
     */
    public MemberLevelInfo getCurrentMemberLevelInfo() {
        return currentMemberLevelInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getEmail() {
        return email;
    }

    public int getHasBaby() {
        return hasBaby;
    }

    public int getHeadPhoto() {
        return headPhoto;
    }

    public int getIsMarried() {
        return isMarried;
    }

    public String getJob() {
        return job;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLikes() {
        return likes;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public long getRegTime() {
        return regTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getReserved() {
        return reserved;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 用户身份  1、司机  2、乘客
     */
    public int getUserIdentity() {
        return userIdentity;
    }

    public String getUserName() {
        // Never returns null or empty: if the stored name is null or empty, a fixed default is
        // returned instead. For example, after setUserName("") this returns the default, not "",
        // so the getter cannot show whether a name was ever set.
        if (TextUtils.isEmpty(userName)) {
            return "曹操";
        }
        return userName;
    }

    /**
     * 0为乘客 1为司机
     */
    public int getUserType() {
        // userType and userIdentity code roles differently: here 0 is passenger and 1 driver,
        // while userIdentity uses 1 for driver and 2 for passenger, so the two values cannot be
        // compared directly.
        return userType;
    }

    /**
     * 生日
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * 绑定的车牌信息
     */
    public void setCarOwnerRelationResponseDTOS(List<CarInfo> carOwnerRelationResponseDTOS) {
        this.carOwnerRelationResponseDTOS = carOwnerRelationResponseDTOS;
    }

    public void setCurrentMemberLevelInfo(MemberLevelInfo currentMemberLevelInfo) {
        this.currentMemberLevelInfo = currentMemberLevelInfo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 邮箱
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 有无宝宝
     */
    public void setHasBaby(int hasBaby) {
        this.hasBaby = hasBaby;
    }

    /**
     * 是否有头像
     */
    public void setHeadPhoto(int headPhoto) {
        this.headPhoto = headPhoto;
    }

    /**
     * 婚否
     */
    public void setIsMarried(int isMarried) {
        this.isMarried = isMarried;
    }

    /**
     * 职业
     */
    public void setJob(String job) {
        this.job = job;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * 爱好
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }

    /**
     * 用户 id (手机使用)
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 头像
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    /**
     * 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    /**
     * 性别
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 用户身份  1、司机  2、乘客
     */
    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * 用户名称
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 用户类型 分：普通，司机， 商户 0:正常乘客账户，1:司机账户
     */
    public void setUserType(int userType) {
        // Stored with no range check, so values other than 0 and 1 pass through unchanged.
        this.userType = userType;
    }

    /**
     * One bound car holding only its plate number; it is Serializable so that it can be written
     * out along with its User.
     */
    public static class CarInfo implements Serializable{
        // 车牌号
        private String carNumber;

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }
    }
}
