/*
 * Event type with no fields; instances carry no data beyond their type.
 */
package cn.solritix.common.eventbusDTO;

public class CodeEvent {

    public CodeEvent(int code) {
    }
}
