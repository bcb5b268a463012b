/*
 * Serializable bag of file attributes: name, path, size, a time, a state code, an index and count,
 * a key, a zip flag and the strings psd and UID. Each field has a plain getter and setter, and
 * only the implicit no-argument constructor exists.
 */
package cn.belvivo.embedment.DTO;

import java.io.Serializable;

@Deprecated
public class FileDTO implements Serializable {
    /**
     * Primitive fields default to false or 0 when never set, and the String fields default to
     * null.
     */
    private boolean zip;
    private String psd;
    private String UID;
    private String key;
    private String filename;
    private long haseupSize;
    /**
     * index and count are independent ints; no code here checks that index stays below count.
     */
    private int index;
    private int count;
    private String filepath;
    /**
     * A bare int code whose values are not defined in this class.
     */
    private int state;
    private long time;
    /**
     * Stored as a long like haseupSize and time, so sizes beyond the int range fit.
     */
    private long size;

    public int getCount() {
        return count;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public long getHaseupSize() {
        return haseupSize;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getPsd() {
        return psd;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public String getUID() {
        return UID;
    }

    public boolean isZip() {
        return zip;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setHaseupSize(long haseupSize) {
        this.haseupSize = haseupSize;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }
}
