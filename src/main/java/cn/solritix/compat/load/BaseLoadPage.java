/*
 * Marks load-screen pages as request holders without adding behaviour.
 */
package cn.solritix.compat.load;

import app.base.request.RequestHolder;

public abstract class BaseLoadPage extends RequestHolder {
}
