/*
 * Mutable box for one boolean flag, false until setFlag is called.
 */
package cn.solritix.common.eventbusDTO;

public class FlagHolder {
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    private boolean flag;
}
