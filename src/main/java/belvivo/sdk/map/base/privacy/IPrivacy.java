package belvivo.sdk.map.base.privacy;

/**
 * One switch turns a class's privacy interfaces on or off.
 */
public interface IPrivacy {
    /**
     *
     * @param flag true,表示类被初始化调用，内部的隐私接口可调用
     *             false,表示无接口可调用，返回空
     */
    void operatePrivacy(boolean flag);
}
