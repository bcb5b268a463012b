/*
 * Holds extra user details set through setters and read through getters, with no checks or derived
 * values. It groups a company record, a ride-share record and a UserVipInfo next to a city code
 * and two flags. Every nested type implements Serializable, so the whole object graph can pass
 * through Java serialization. Any reference may be null until it is set.
 */
package belvivo.cccx.wrapper.base.bean.user;

import java.io.Serializable;

public class ExtraUserInfo implements Serializable {
    private CompanyInfo companyInfo;
    /**
     * Kept as a plain string; nothing here checks its format.
     */
    private String liveCityCode;
    private UserVipInfo userVipInfo;
    private RideShareInfo rideShareInfo;
    /**
     * Because these fields carry an is prefix, the accessors are isAllowDriverRecord and
     * setAllowDriverRecord. Both flags default to false until they are set.
     */
    private boolean isAllowDriverRecord;
    private boolean isCertification;

    public boolean isCertification() {
        return isCertification;
    }

    public boolean isAllowDriverRecord() {
        return isAllowDriverRecord;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public String getLiveCityCode() {
        return liveCityCode;
    }

    public RideShareInfo getRideShareInfo() {
        return rideShareInfo;
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    public void setAllowDriverRecord(boolean allowDriverRecord) {
        isAllowDriverRecord = allowDriverRecord;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setLiveCityCode(String liveCityCode) {
        this.liveCityCode = liveCityCode;
    }

    public void setRideShareInfo(RideShareInfo rideShareInfo) {
        this.rideShareInfo = rideShareInfo;
    }

    public void setUserVipInfo(UserVipInfo userVipInfo) {
        this.userVipInfo = userVipInfo;
    }


    /**
     * Static nested, so it can be created and serialized without an enclosing ExtraUserInfo
     * instance. Every field is a string stored exactly as given.
     */
    public static final class CompanyInfo implements Serializable {

        /**
         * 企业Id
         */
        private String companyId;

        /**
         * 企业名称
         */
        private String companyName;

        /**
         * 企业支付开关
         */
        private String companyPaySwitch;

        /**
         * 员工工号
         */

        private String userName;


        /**
         * 员工名称
         */
        private String userRealName;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Returned as the raw string; nothing in this class parses it or limits its values.
         */
        public String getCompanyPaySwitch() {
            return companyPaySwitch;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyPaySwitch(String companyPaySwitch) {
            this.companyPaySwitch = companyPaySwitch;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }
    }

    /**
     * Static and Serializable for the same reason as CompanyInfo. Both fields are plain strings
     * with no validation.
     */
    public static final class RideShareInfo implements Serializable {


        /**
         * 车友名称
         */
        private String name;

        /**
         * 车友 头像
         */
        private String photo;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

    }

}
