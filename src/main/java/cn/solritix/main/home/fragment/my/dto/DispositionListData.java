/*
 * Wraps a list of DispositionList entries under a single data field; getData returns null until
 * setData is called.
 */
package cn.solritix.main.home.fragment.my.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class DispositionListData implements Serializable {

    private ArrayList<DispositionList> data;

    public ArrayList<DispositionList> getData() {
        return data;
    }

    public void setData(ArrayList<DispositionList> data) {
        this.data = data;
    }

}
