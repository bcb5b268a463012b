/*
 * Single-flag answer of the owner check, delivered to the fragment or replaced by null.
 */
package cn.solritix.main.charge.dto;

import androidx.annotation.Keep;

@Keep
public class CheckEcOwnerInfo {
    private boolean isEcOwner;

    public boolean isEcOwner() {
        return isEcOwner;
    }

    public void setEcOwner(boolean ecOwner) {
        isEcOwner = ecOwner;
    }
}
