/*
 * Loads a class by name and returns its static moduleEnter field as an IModuleCenter, or null
 * after any failure such as a missing class or field or a wrong type.
 */
package belvivo.sdk.module.utils;

import belvivo.sdk.module.intef.IModuleCenter;

public class ClassUtils {
    /**
     * 通过类名读取其静态字段 moduleEnter，失败时返回 null
     */
    public static IModuleCenter instanceModuleCenter(String className) {
        IModuleCenter obj = null;
        try {

            Class<?> classType = Class.forName(className);
            obj = (IModuleCenter) classType.getDeclaredField("moduleEnter").get(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


}
