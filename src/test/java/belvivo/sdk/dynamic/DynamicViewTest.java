package belvivo.sdk.dynamic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import app.router.ServiceRouter;
import cn.solritix.common.utils.AppInitializer;
import belvivo.sdk.dynamic.page.DynamicActivity;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.solritix.compat.load.LoadActivity;
import cn.solritix.main.charge.module.NoNetworkActivity;
import standin.backend.DynamicRoutes;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Screens;

/**
 * Dynamic cards: a server response's UI config opens a card (dialog or page, routes "/dynamicView/alertView" and
 * "/dynamicView/alertViewController"), whose template is the server's material (bps/getMaterial, downloaded and
 * unzipped), rendered by GaiaX with the config's data; its taps run the template's actions. The no-network page shows
 * the template the app carries in its assets.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicViewTest {

    private static final String SYNC_TIME = "/cap/syncTime/1.0";

    /** A card: a title and an amount from the data, a button opening the data's link and a close button. */
    private static final String GIFT_CARD = "{\"layer\":{\"id\":\"gift_card\",\"type\":\"view\",\"layers\":["
            + "{\"id\":\"title\",\"type\":\"text\"},{\"id\":\"amount\",\"type\":\"text\"},"
            + "{\"id\":\"receive\",\"type\":\"text\"},{\"id\":\"close\",\"type\":\"text\"}]},"
            + "\"css\":\"#gift_card { flex-direction: column; }\","
            + "\"databinding\":{\"data\":{\"title\":{\"value\":\"$title\"},\"amount\":{\"value\":\"$amount\"},"
            + "\"receive\":{\"value\":\"'立即领取'\"},\"close\":{\"value\":\"'关闭'\"}},"
            + "\"event\":{\"receive\":{\"action\":{\"url\":\"$link\"}},"
            + "\"close\":{\"action\":{\"url\":\"/dynamicView/closeWindow\"}}}}}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        // the SDK is initialised once per process (by a start-up task, with the material host of that time), and a
        // test JVM runs the start-up tasks once: initialise it afresh for this test's server, as a new process would
        AppStart.resetStatic(DynamicSdk.class, "initialized", false);
        AppInitializer.initAuxiliary();
    }

    @After
    public void tearDown() {
        server.forceCode(SYNC_TIME, null, null, null);
        server.stop();
    }

    private LoadActivity launchWithUi(String uiConfig) {
        return Screens.launchWithUi(server, uiConfig);
    }

    private static <T> T await(Supplier<T> what) {
        for (int i = 0; i < 20; i++) {
            T value = what.get();
            if (value != null) {
                return value;
            }
            AppStart.idle();
        }
        return what.get();
    }

    private static DynamicDialog shownCard() {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof DynamicDialog && d.isShowing() && AppStart.visibleTexts(d.getWindow().getDecorView()).contains("立即领取")
                    ? (DynamicDialog) d : null;
        });
    }

    @Test
    public void aServerCardShowsItsMaterialWithTheDataAndATapOpensItsLinkAndClosesTheCard() throws Exception {
        DynamicRoutes.publish(server, "new_user_gift", null, "gift_card", GIFT_CARD);
        String link = server.getBaseUrl() + "h5/gift?caocaoScheme=true&closeDynamicWindow=1";
        LoadActivity load = launchWithUi("{\"type\":\"dynamic_card\",\"containerId\":\"new_user_gift\","
                + "\"dynamicData\":{\"title\":\"新人礼包\",\"amount\":\"30元\",\"link\":\"" + link + "\"}}");

        DynamicDialog card = shownCard();
        assertNotNull("no card shown", card);
        String texts = AppStart.visibleTexts(card.getWindow().getDecorView());
        assertTrue(texts, texts.contains("新人礼包") && texts.contains("30元"));

        // an app link (caocaoScheme=true) goes to the host's DynamicCallback.handleScheme, which opens it
        Screens.clickText(card.getWindow().getDecorView(), "立即领取");
        Intent opened = Screens.started(load, UXWebviewActivity.class);
        assertNotNull("the link opened no web page", opened);
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").startsWith(server.getBaseUrl() + "h5/gift"));
        assertFalse(card.isShowing());
    }

    @Test
    public void aServerCardOfTypePageOpensTheDynamicPageWhoseCloseActionClosesIt() throws Exception {
        DynamicRoutes.publish(server, "charge_guide", "ev", "gift_card", GIFT_CARD);
        LoadActivity load = launchWithUi("{\"type\":\"dynamic_card\",\"dynamicCardType\":\"page\","
                + "\"containerId\":\"charge_guide\",\"conditionKey\":\"ev\",\"dynamicData\":{\"title\":\"充电指南\"}}");

        Intent intent = Screens.started(load, DynamicActivity.class);
        assertNotNull("no dynamic page opened", intent);
        Activity page = AppStart.launch(intent);
        String texts = await(() -> {
            String t = AppStart.visibleTexts(page);
            return t.contains("关闭") ? t : null;
        });
        assertTrue(texts, texts != null && texts.contains("充电指南"));
        Screens.clickText(page.getWindow().getDecorView(), "关闭");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCardWithoutMaterialShowsTheLoadErrorOnThePageAndClosesAsADialog() {
        Activity home = Screens.home();
        ServiceRouter.open("/dynamicView/alertViewController?containerId=no_such_card");
        AppStart.idle();
        Activity page = AppStart.launch(Screens.started(home, DynamicActivity.class));
        View error = page.findViewById(ResourceIds.gx_load_error_view);
        assertNotNull(await(() -> error.getVisibility() == View.VISIBLE ? error : null));

        ServiceRouter.open("/dynamicView/alertView?containerId=no_such_card");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DynamicDialog);
        assertNotNull(await(() -> dialog.isShowing() ? null : dialog));
    }

    @Test
    public void theNoNetworkPageShowsItsMessageFromTheAssetsAndRetryReturnsToTheChargeTab() {
        Activity page = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), NoNetworkActivity.class));
        String texts = AppStart.visibleTexts(page);
        assertTrue(texts, texts.contains("网络未连接，请检查网络设置后重试"));
        Screens.clickText(page.getWindow().getDecorView(), "重试");
        assertTrue(page.isFinishing());
    }
}
