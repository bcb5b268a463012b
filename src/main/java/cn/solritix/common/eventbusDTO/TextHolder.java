/*
 * Mutable box for one String, null until setText is called.
 */
package cn.solritix.common.eventbusDTO;

public class TextHolder {

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;
}
