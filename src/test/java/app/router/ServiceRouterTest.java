package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import app.router.core.RouterCore;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;
import cn.solritix.common.eventbusDTO.RunnableActions;
import cn.solritix.common.route.interceptor.HomeRouteHandler;
import testing.AppStart;

/**
 * The app's router, set up as AppInitializer.initRouter does (scheme, HomeRouteHandler, init; its
 * WebViewUriConverter is not in the build yet). No routed Activity, Fragment or UXService of RouteTable is in the
 * build yet, so the pages and the service below are added to the loaded route table; the interceptors
 * (LoginInterceptor) and the degrade service (CCCXDegradeServiceImpl) are the app's own, loaded by RouterCore.init.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRouterTest {

    /** A routed page that takes its extras through its X$$Router$$Autowired, as the app's activities do. */
    public static class Page extends Activity {
        String url;
        int count = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ServiceRouter.inject(this);
        }
    }

    /** What the router's annotation processor would write for Page (cf. CommonCityActivity$$Router$$Autowired). */
    public static class Page$$Router$$Autowired implements ISyringe {
        @Override
        public void inject(Object target) {
            Page page = (Page) target;
            page.url = page.getIntent().getStringExtra("url");
            page.count = page.getIntent().getIntExtra("count", page.count);
        }
    }

    public static class Tab extends Fragment {
    }

    /** A routed service that, like LoginService and UserTokenExpireService, implements call(). */
    public static class Echo extends UXService {
        Context context;
        Map<String, Object> params;
        int calls;

        @Override
        public void init(Context context) {
            this.context = context;
        }

        @Override
        public ServiceResult call(Map<String, Object> params) {
            this.params = params;
            calls++;
            return new ServiceResult();
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CommonUtil.setContext(app);
        AppStart.freshEventBus();
        ServiceRouter.destroy();
        ServiceRouter.setScheme("caocaoCarApp");
        ServiceRouter.setRouteHandler(new HomeRouteHandler());
        ServiceRouter.init(app);
        addRoute("/test/page", Page.class, RouteMeta.params("url", String.class, "count", int.class));
        addRoute("/test/tab", Tab.class, RouteMeta.params("id", int.class));
        addRoute("/test/echo", Echo.class, null);
    }

    @After
    public void tearDown() {
        ServiceRouter.destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @SuppressWarnings("unchecked")
    private static void addRoute(String path, Class<?> destination, Map<String, Class<?>> params) throws Exception {
        Field field = RouterCore.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, RouteMeta> routes = (Map<String, RouteMeta>) field.get(RouterCore.getInstance());
        routes.put(path, RouteMeta.build(path, destination, params));
    }

    private Page startedPage() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page was started", intent);
        assertEquals(Page.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Page.class, intent).create().get();
    }

    @Test
    public void aPathOpensItsPageWithItsExtrasInjected() {
        assertNull(ServiceRouter.navigate("caocaoCarApp:///test/page?url=https%3A%2F%2Fexample.com%2Fa&count=3"));

        Page page = startedPage();
        assertEquals("https://example.com/a", page.url);
        assertEquals(3, page.count);
    }

    @Test
    public void aFragmentPathGivesItsFragmentWithArguments() {
        Object tab = ServiceRouter.navigate("/test/tab?id=7&name=car");

        assertTrue(tab instanceof Tab);
        Bundle args = ((Tab) tab).getArguments();
        assertEquals(7, args.getInt("id"));
        assertEquals("car", args.getString("name"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aServicePathRunsItsServiceWithTheLinkParameters() {
        Echo echo = (Echo) ServiceRouter.navigate("/test/echo?type=2");

        assertEquals(1, echo.calls);
        assertEquals("2", echo.params.get("type"));
        assertEquals("caocaoCarApp:///test/echo?type=2", echo.params.get(UXService.KEY_URI));
        assertSame(app, echo.context);
        assertSame(echo, ServiceRouter.getService("/test/echo"));
        assertEquals("getService does not run it", 1, echo.calls);
    }

    @Test
    public void aNeedLoginPageIsHeldUntilTheUserLogsIn() {
        ServiceRouter.open("/test/page?needLogin=1&count=5");

        assertNull(shadowOf(app).getNextStartedActivity());
        RunnableActions login = EventBus.getDefault().getStickyEvent(RunnableActions.class);
        assertNotNull("LoginInterceptor asks for a login", login);

        login.getLeftAction().run(); // logged in: the held page opens
        assertEquals(5, startedPage().count);
    }

    @Test
    public void anUnknownLinkReachesTheDegradeServiceWhichHandsItToAnotherApp() {
        assertNull(ServiceRouter.open("alipays://platformapi/startapp?appId=20000067"));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the degrade service did not open it", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("alipays://platformapi/startapp?appId=20000067", intent.getDataString());
        assertNull(intent.getComponent());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }
}
