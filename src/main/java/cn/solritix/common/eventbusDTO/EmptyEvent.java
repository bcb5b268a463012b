/*
 * Type with no fields; its instances carry no data, so only the class identifies them.
 */
package cn.solritix.common.eventbusDTO;

public class EmptyEvent {
}
