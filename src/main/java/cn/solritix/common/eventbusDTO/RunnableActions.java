/*
 * Mutable pair of Runnable slots, left and right, both null until set; LoginHandler posts a new,
 * unfilled instance on the default event bus.
 */
package cn.solritix.common.eventbusDTO;

public class RunnableActions {

    private Runnable rightAction;
    private Runnable leftAction;

    public Runnable getRightAction() {
        return rightAction;
    }

    public Runnable getLeftAction() {
        return leftAction;
    }

    public void setRightAction(Runnable rightAction) {
        this.rightAction = rightAction;
    }

    public void setLeftAction(Runnable leftAction) {
        this.leftAction = leftAction;
    }
}
