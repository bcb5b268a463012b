package cn.solritix.common.module.check.commonCity;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import lib.router.core.launcher.RouterLauncher;

public class CommonCityActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterLauncher.getInstance().getService(SerializationService.class);
    CommonCityActivity substitute = (CommonCityActivity) target;
    substitute.bizType = substitute.getIntent().getIntExtra("biz", substitute.bizType);
  }
}
