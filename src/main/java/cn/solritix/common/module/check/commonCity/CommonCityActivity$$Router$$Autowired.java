/*
 * Sets CommonCityActivity.bizType from the launching intent's "biz" int extra. If the extra is
 * absent, the field keeps its current value. It also fetches the router's SerializationService
 * before injecting.
 */
package cn.solritix.common.module.check.commonCity;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import app.router.core.RouterCore;

public class CommonCityActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterCore.getInstance().getService(SerializationService.class);
    CommonCityActivity substitute = (CommonCityActivity) target;
    substitute.bizType = substitute.getIntent().getIntExtra("biz", substitute.bizType);
  }
}
