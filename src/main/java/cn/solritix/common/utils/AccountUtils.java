package cn.solritix.common.utils;

/**
 * 当前登录账户的车主 id（登录成功时写入）
 */
public class AccountUtils {

    public static String ownerId;
}
