/*
 * Empty Serializable class with no fields or behavior.
 */
package cn.solritix.main.home.event;

import java.io.Serializable;

public class FetchConfigEvent implements Serializable {
}
