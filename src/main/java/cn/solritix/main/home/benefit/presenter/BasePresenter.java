/*
 * Abstract base for presenters in this package, adding nothing to RequestHolder.
 */
package cn.solritix.main.home.benefit.presenter;

import app.base.request.RequestHolder;

public abstract class BasePresenter extends RequestHolder {
}
