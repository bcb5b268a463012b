/*
 * Handles router requests that match no route. onLost first lets handleSpecialUri redirect two URL
 * patterns. Otherwise it removes the originUrl parameter and, if the remaining URI has a scheme
 * that is neither the app's own nor http-like, tries to open it in another app through an intent.
 * If that does not start anything, it opens the web view route on the decoded originUrl when one
 * is present, or on the stripped URI when that is http-like. The Context saved by init is used to
 * start external activities, so init must run before onLost.
 */
package cn.solritix.common.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.facade.service.DegradeService;

import app.router.ServiceRouter;
import lib.router.core.utils.UrlUtils;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Set;

/**
 * 降级策略
 * 
 */
@Route(path = "/app/cccx/degrade")
public class CCCXDegradeServiceImpl implements DegradeService {

    /**
     * Saved by init and used only by openExternalIntent, which would throw from inside its own
     * catch if this were still null.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        Uri uri = postcard.getUri();
        if (handleSpecialUri(uri)) {
            return;
        }
        boolean handled = false;
        if (uri != null) {
            Uri strippedUri = stripOriginUrl(uri);
            // 非站内且非 http 的 scheme 交给外部应用打开
            if (!TextUtils.isEmpty(strippedUri.getScheme()) && !ServiceRouter.appScheme.equalsIgnoreCase(strippedUri.getScheme()) && !strippedUri.getScheme().toLowerCase().startsWith("http")) {
                handled = openExternalIntent(strippedUri.toString());
            }

            // 如果没有处理成功，跳转到webview
            if (!handled) {
                // Read from the original URI, since the stripped one no longer carries it.
                String originUrl = uri.getQueryParameter("originUrl");
                if (!TextUtils.isEmpty(originUrl)) {
                    String url = Uri.decode(originUrl);

                    // A decoded originUrl that is not http-like is dropped with no further action.
                    if (url.startsWith("http")) {
                        if ("native.host.example".equals(Uri.parse(url).getHost())) {
                            // URLs on this host are left unhandled rather than opened in the web
                            // view.
                            return;
                        }
                        ServiceRouter.open("/uxwebview/webview?url=" + UrlUtils.encode(url));
                    }
                } else if (!TextUtils.isEmpty(strippedUri.toString()) && strippedUri.toString().startsWith("http")) {
                    ServiceRouter.open("/uxwebview/webview?url=" + UrlUtils.encode(strippedUri.toString()));
                }
            }
        }
    }

    private boolean handleSpecialUri(Uri uri) {
        if (uri != null) {
            // A URI with an empty path skips both patterns, even if its text would match.
            if (!TextUtils.isEmpty(uri.toString()) && !TextUtils.isEmpty(uri.getPath())) {
                String url = uri.toString();
                // contains() tests the whole URL text, query included. Example:
                // ".../vip/waitDriver?id=7" opens "/menu/detail?orderBiz=1&orderStatus=-1&id=7".
                if (url.contains("vip/waitDriver")) {
                    String queryStr = uri.getQuery();
                    ServiceRouter.open("/menu/detail?orderBiz=1&orderStatus=-1" + (TextUtils.isEmpty(queryStr) ? "" : "&" + queryStr));
                    return true;
                } else if (url.contains("online_service/open")) {
                    String orderNo = uri.getQueryParameter("bizNo");
                    String needToSend = uri.getQueryParameter("autoSendBusinessType");
                    if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(needToSend)) {
                    }
                    // Any URL containing this text is reported as handled, so onLost stops here
                    // whatever its parameters are.
                    return true;
                }

                return false;
            }
        }
        return false;
    }

    private boolean openExternalIntent(String urlRaw) {
        boolean success = false;
        Uri uri = null;
        try {
            uri = Uri.parse(urlRaw);
            // A URL with no scheme cannot be sent to another app, so it is reported as not
            // handled.
            if (TextUtils.isEmpty(uri.getScheme())) {
                return false;
            }
        } catch (Exception e) {
            ;
        }

        if (uri != null) {
            try {
                // Flag 1 is Intent.URI_INTENT_SCHEME, which lets "intent:" URIs be parsed into
                // their described intent.
                Intent intent = Intent.parseUri(urlRaw, 1);
                intent.addCategory("android.intent.category.BROWSABLE");
                // Clearing the component and selector makes the intent resolve by its data and the
                // BROWSABLE category only.
                intent.setComponent(null);
                intent.setSelector(null);

                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed because the stored Context
                // need not be an Activity.
                intent.setFlags(268435456);

                try {
                    context.startActivity(intent);
                    success = true;
                } catch (Exception e) {
                    ;
                }
            } catch (URISyntaxException e) {
                ;
            }
        }

        return success;
    }

    /**
     * Rebuilds the URI from its scheme, authority and path, then appends every query parameter
     * except originUrl. Values come from getQueryParameter, so they are appended in decoded form,
     * and a repeated key contributes only its first value. The URI is returned as is when
     * originUrl is empty or rebuilding throws.
     */
    public Uri stripOriginUrl(Uri uri) {
        String originUrl;
        if (!TextUtils.isEmpty(uri.getQueryParameter("originUrl"))) {
            try {
                String scheme = uri.getScheme();
                String host = uri.getAuthority();
                String path = uri.getPath();
                Set<String> queryKays = uri.getQueryParameterNames();
                // Decides whether the next parameter is joined with "?" or "&".
                Boolean hasFirst = false;
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(scheme).authority(host).path(path);
                originUrl = builder.build().toString();
                Iterator<String> keyIterator = queryKays.iterator();

                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    if (!"originUrl".equals(key)) {
                        if (!hasFirst) {
                            hasFirst = true;
                            originUrl = originUrl + "?" + key + "=" + uri.getQueryParameter(key);
                        } else {
                            originUrl = originUrl + "&" + key + "=" + uri.getQueryParameter(key);
                        }
                    }
                }

                return Uri.parse(originUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return uri;
    }
}
