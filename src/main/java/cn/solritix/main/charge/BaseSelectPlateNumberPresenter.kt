/*
 * Empty abstract presenter base that adds nothing to RequestHolder.
 */
package cn.solritix.main.charge

import app.base.request.RequestHolder

abstract class BaseSelectPlateNumberPresenter: RequestHolder() {
}
