/*
 * Serializable marker with no fields; Keep protects it from code shrinking.
 */
package cn.solritix.common.eventbusDTO;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EventUserModify implements Serializable {
}
