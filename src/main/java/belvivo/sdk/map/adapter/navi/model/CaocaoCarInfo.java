/*
 * Empty class with no fields or methods, so it carries no data.
 */
package belvivo.sdk.map.adapter.navi.model;

public class CaocaoCarInfo {
}
