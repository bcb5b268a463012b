/*
 * Matches three fixed business codes in a response entity and returns false for every other code.
 */
package app.network;

import com.belvivo.rxretrofit.BaseEntity;

public class BizCodeChecker {
    public static boolean isFatalBizCode(BaseEntity baseEntity) {
        int code = baseEntity.code;
        return code == 201 || code == 414 || code == 40002;
    }
}
