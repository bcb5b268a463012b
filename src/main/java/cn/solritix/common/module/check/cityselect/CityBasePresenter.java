/*
 * Marks city presenters as RequestHolder subclasses, adding nothing.
 */
package cn.solritix.common.module.check.cityselect;

import app.base.request.RequestHolder;

public abstract class CityBasePresenter extends RequestHolder {

}
