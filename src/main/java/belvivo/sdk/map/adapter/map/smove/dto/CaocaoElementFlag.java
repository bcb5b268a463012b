/*
 * Serializable value that identifies a map element by its number and image URL, plus a flag
 * telling whether the element is animating. Equality ignores the animating flag, so flags match
 * whatever their animation state.
 */
package belvivo.sdk.map.adapter.map.smove.dto;

import java.io.Serializable;

public class CaocaoElementFlag implements Serializable {
    private String elementNo;
    private String elementImgUrl;
    private boolean isAnimating;

    public CaocaoElementFlag() {

    }

    public CaocaoElementFlag(String elementNo) {
        this.elementNo = elementNo;
    }

    public CaocaoElementFlag(String elementNo, String elementImgUrl) {
        this.elementNo = elementNo;
        this.elementImgUrl = elementImgUrl;
    }

    public String getElementNo() {
        return elementNo;
    }

    public void setElementNo(String elementNo) {
        this.elementNo = elementNo;
    }

    public String getElementImgUrl() {
        return elementImgUrl;
    }

    public void setElementImgUrl(String elementImgUrl) {
        this.elementImgUrl = elementImgUrl;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setAnimating(boolean animating) {
        isAnimating = animating;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // This side needs a non-null elementNo, so two distinct flags with null numbers never
        // match. Image URLs match when both are null or when equals holds.
        if (obj instanceof CaocaoElementFlag) {
            CaocaoElementFlag flag = (CaocaoElementFlag) obj;
            return this.getElementNo() != null && this.getElementNo().equals(flag.getElementNo())
                    && (this.getElementImgUrl() == flag.getElementImgUrl()
                    || (this.getElementImgUrl() != null && this.getElementImgUrl().equals(flag.getElementImgUrl())));
        } else {
            return false;
        }
    }
}
