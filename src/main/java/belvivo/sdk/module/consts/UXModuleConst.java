/*
 * Holds the module tag "login", compared against IModuleCenter.getTag() values.
 */
package belvivo.sdk.module.consts;

public interface UXModuleConst {
    String MODULE_TAG_LOGIN = "login";
}
