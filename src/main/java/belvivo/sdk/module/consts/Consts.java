/*
 * Holds two string constants: a package root and the field name moduleEnter.
 */
package belvivo.sdk.module.consts;

public interface Consts {
    String MODULE_ROOT_PAKCAGE = "belvivo.sdk.module.auto.generate";
    String FIELD = "moduleEnter";
}
