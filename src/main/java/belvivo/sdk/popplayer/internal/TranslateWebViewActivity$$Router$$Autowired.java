/*
 * Fills the target activity's public url field from the "url" intent extra and looks up the
 * SerializationService from RouterCore. target must be a TranslateWebViewActivity, otherwise the
 * cast throws ClassCastException.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import app.router.core.RouterCore;

public class TranslateWebViewActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterCore.getInstance().getService(SerializationService.class);
    TranslateWebViewActivity substitute = (TranslateWebViewActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
