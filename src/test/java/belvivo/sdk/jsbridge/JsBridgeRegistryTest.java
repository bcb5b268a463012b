package belvivo.sdk.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.BridgeHandler;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;

/**
 * Every class of the build marked @JsBridgeHandler is in one of the registries UXJsBridge loads, and a page in the
 * container reaches it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeRegistryTest {

    /** The classes of the build that carry @JsBridgeHandler (a CLASS-retention annotation: read from the class files). */
    private static TreeSet<String> annotatedClasses() throws Exception {
        String self = JsBridgeHandler.class.getName().replace('.', '/') + ".class";
        String file = JsBridgeHandler.class.getClassLoader().getResource(self).getPath();
        Path root = Paths.get(file.substring(0, file.length() - self.length()));
        byte[] marker = ("L" + JsBridgeHandler.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
        TreeSet<String> names = new TreeSet<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path path : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                if (indexOf(Files.readAllBytes(path), marker) >= 0) {
                    String relative = root.relativize(path).toString();
                    names.add(relative.substring(0, relative.length() - 6).replace(File.separatorChar, '.'));
                }
            }
        }
        return names;
    }

    private static int indexOf(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= bytes.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (bytes[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    @Test
    public void everyAnnotatedHandlerIsRegisteredAndAPageCallsItByItsName() throws Exception {
        // the registries, in the order UXJsBridge loads them
        List<Class> registered = new ArrayList<>();
        registered.addAll(carmainJsBridge.mHandlerNames);
        registered.addAll(commonJsBridge.mHandlerNames);
        registered.addAll(caocaojsbridgejsbridgecontactJsBridge.mHandlerNames);
        registered.addAll(caocaojsbridgelibraryJsBridge.mHandlerNames);
        TreeSet<String> registeredNames = new TreeSet<>();
        for (Class type : registered) {
            registeredNames.add(type.getName());
        }
        assertEquals(annotatedClasses(), registeredNames);

        StandInServer server = AppStart.useStandInServer();
        AppStart.consentGiven();
        BridgeWebView webView = Bridge.webView(Bridge.openPage("car-owner-h5/all-handlers"));
        WebViewClient client = shadowOf((WebView) webView).getWebViewClient();

        // a name registered twice goes to the later registry's class
        Map<String, Class> expected = new LinkedHashMap<>();
        for (Class type : registered) {
            String name = ((JSBHandler) type.getConstructor().newInstance()).getMethodName();
            if (name != null) { // DefaultHandler: answers the names nothing has
                expected.put(name, type);
            }
        }
        assertTrue(webView.getAllHandler().get("nativeSetPosition")
                instanceof cn.solritix.common.h5.handler.NativeSetPositionHandler);
        assertTrue(webView.getAllHandler().get("nativeOpenInBrowser")
                instanceof belvivo.sdk.webview.handler.NativeOpenInBrowserHandler);
        List<String> failures = new ArrayList<>();
        int id = 0;
        for (Map.Entry<String, Class> entry : expected.entrySet()) {
            BridgeHandler handler = webView.getAllHandler().get(entry.getKey());
            assertTrue(entry.getKey(), entry.getValue().isInstance(handler));
            String queue = "[{\"handlerName\":\"" + entry.getKey() + "\",\"data\":{},\"callbackId\":\"cb_" + (++id) + "\"}]";
            try {
                client.shouldOverrideUrlLoading(webView, "appbridge://__QUEUE_MESSAGE__/");
                client.shouldOverrideUrlLoading(webView, "appbridge://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                failures.add(entry.getKey() + ": " + e);
            }
        }
        assertEquals("handlers that fail a page's call", new ArrayList<String>(), failures);
        server.stop();
    }
}
