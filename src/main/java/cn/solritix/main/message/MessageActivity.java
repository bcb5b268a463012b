/*
 * Hosts the message list. It sets a dark status bar, registers itself with ServiceRouter, sets the
 * list layout and loads a MessageFragment, then releases the immersion bar on destroy.
 */
package cn.solritix.main.message;

import android.os.Bundle;

import app.base.BaseActivity;
import app.core.main.R;
import belvivo.sdk.router.facade.annotation.Route;
import cn.solritix.common.extension.ActivityExtKt;
import app.router.ServiceRouter;

@Route(path = "/message/message")
public class MessageActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActivityExtKt.initStatusBarDark(this);

    ServiceRouter.register(this);

    setContentView(R.layout.message_act_list);

    // The fragment is skipped on recreation, when a non-null savedInstanceState means it was
    // already added earlier.
    if (savedInstanceState == null) {
      MessageFragment fragment = new MessageFragment();
      loadRootFragment(R.id.platform_message_content, fragment);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ActivityExtKt.destroyImmersionBar(this);
  }
}
