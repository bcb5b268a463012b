/*
 * Mutable holder for a single Int, starting at zero.
 */
package cn.solritix.common.eventbusDTO

class IntHolder {
    var value: Int = 0
}
