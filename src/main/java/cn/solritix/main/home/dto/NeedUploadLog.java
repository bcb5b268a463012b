/*
 * Pairs a log id with a list of log time strings, kept by @Keep when code is minified; the setter
 * stores the caller's ArrayList itself and instances compare by identity.
 */
package cn.solritix.main.home.dto;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class NeedUploadLog {

    private String logId;

    private ArrayList<String> logTime;

    public String getLogId() {
        return logId;
    }

    public ArrayList<String> getLogTime() {
        return logTime;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setLogTime(ArrayList<String> logTime) {
        this.logTime = logTime;
    }
}
