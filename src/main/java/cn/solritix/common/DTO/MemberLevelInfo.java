/*
 * Describes one membership level: its record id, level number, name, an icon reference and a list
 * of benefits, each benefit held in a nested record. The class and both nested classes are
 * Serializable, so the whole object graph can be written out, though the benefit list serializes
 * only if its list type does. toJSONObject turns the current state into a fastjson JSONObject by
 * reading the getters, so getter names define the keys.
 */
package cn.solritix.common.DTO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 会员信息
 */
public class MemberLevelInfo implements Serializable {

    /**
     * Record id, kept apart from memberLevel below; both ints read 0 when never set.
     */
    private int id;
    private IconDTO icon;
    private int memberLevel;
    private String name;
    private List<MemberBenefitListDTO> memberBenefitList;

    public IconDTO getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public List<MemberBenefitListDTO> getMemberBenefitList() {
        return memberBenefitList;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getName() {
        return name;
    }

    public void setIcon(IconDTO icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberBenefitList(List<MemberBenefitListDTO> memberBenefitList) {
        this.memberBenefitList = memberBenefitList;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * fastjson's JSON.toJSON reads this bean through its getters, so each getX method becomes a
     * key in the result. The cast holds because a plain bean converts to a JSONObject, and the
     * nested icon and benefit list become a nested object and array.
     */
    public JSONObject toJSONObject(){
        return (JSONObject) JSON.toJSON(this);
    }


    /**
     * Icon reference as a file id plus a URL; nothing here keeps the two consistent.
     */
    public static class IconDTO implements Serializable{

        private String fileId;
        private String url;

        public String getFileId() {
            return fileId;
        }

        public String getUrl() {
            return url;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One benefit attached to a level. It carries three int ids (its own id, memberLevelId and
     * memberBenefitId), each reading 0 when absent, plus a type code with its display name.
     */
    public static class MemberBenefitListDTO implements Serializable{

        private int id;
        private int memberLevelId;
        private int type;
        private String typeName;
        private String extInfo;
        /**
         * A boxed Boolean, unlike the int fields, so it can be null when absent; unboxing
         * getAvaliable() into a plain boolean would then throw NullPointerException.
         */
        private Boolean avaliable;
        private String icon;
        private int memberBenefitId;

        /**
         * The getter keeps the field's spelling, and toJSONObject on the enclosing level turns
         * getter names into JSON keys, so renaming this method renames the key.
         */
        public Boolean getAvaliable() {
            return avaliable;
        }

        public String getExtInfo() {
            return extInfo;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getMemberBenefitId() {
            return memberBenefitId;
        }

        public int getMemberLevelId() {
            return memberLevelId;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setAvaliable(Boolean avaliable) {
            this.avaliable = avaliable;
        }

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMemberBenefitId(int memberBenefitId) {
            this.memberBenefitId = memberBenefitId;
        }

        public void setMemberLevelId(int memberLevelId) {
            this.memberLevelId = memberLevelId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
