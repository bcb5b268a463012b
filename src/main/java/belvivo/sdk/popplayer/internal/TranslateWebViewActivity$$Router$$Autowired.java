package belvivo.sdk.popplayer.internal;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import ux.router.launcher.core.RouterCore;

public class TranslateWebViewActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterCore.getInstance().getService(SerializationService.class);
    TranslateWebViewActivity substitute = (TranslateWebViewActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
