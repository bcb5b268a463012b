/*
 * Declares a single accessor that returns an item's letter string.
 */
package cn.solritix.common.module.check.cityselect;

public interface CityLettered {
    String getLetter();
}
