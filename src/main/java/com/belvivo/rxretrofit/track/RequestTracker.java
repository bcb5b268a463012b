/*
 * Keeps one Track per in-flight OkHttp Call in a static map and fills it from event callbacks.
 * start must run first for each call, because every other tracking method looks the call up
 * through isUnknownCall and returns silently if it is absent. end removes the track and hands it
 * to the listener, while fail records the error and reports it with or without removal depending
 * on its code. The listener is used only when non-null.
 */
package com.belvivo.rxretrofit.track;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.FormBody;

public class RequestTracker {

    /**
     * Single shared listener: reset is called on each start, and finished or failed tracks go to
     * report.
     */
    private static TrackListener listener;
    /**
     * Maps each started Call to its Track, and entries leave only through end or through fail with
     * code 30.
     */
    private static HashMap<Call, Track> tracks = new HashMap<>();
    /**
     * Counts lookups for calls that were never started or were already removed.
     */
    private static long missingCount;

    /**
     * Starting the same Call again replaces its earlier Track, which drops any stages recorded so
     * far.
     */
    public static synchronized void start(Call call){
        Track track = new Track();
        track.url = call.request().url().toString();
        track.method = call.request().method();
        tracks.put(call, track);
        if(listener != null){
            listener.reset();
        }
    }

    public static void beginStage(Call call, String stageName){
        if(isUnknownCall(call)) return;
        tracks.get(call).startStage(stageName);
    }

    public static void endStage(Call call, String stageName){
        if(isUnknownCall(call)) return;
        tracks.get(call).endStage(stageName);
    }

    public static void recordRequestBytes(Call call, long bytes) {
        if(isUnknownCall(call)) return;
        tracks.get(call).addRequestBytes(bytes);
    }

    public static void recordResponseBytes(Call call, long bytes) {
        if(isUnknownCall(call)) return;
        tracks.get(call).setResponseBytes(bytes);
    }

    public static void recordResponseCode(Call call, Response response) {
        if(isUnknownCall(call)) return;
        if(call == null)return;
        if(response == null) return;
        tracks.get(call).httpCode = response.code();
    }

    public static void recordProtocol(Call call, Protocol protocol){
        if(isUnknownCall(call)) return;
        if(protocol == null) return;
        tracks.get(call).httpVersion = protocol.toString();
    }

    public static void recordRemoteAddress(Call call, InetSocketAddress socketAddress){
        if(isUnknownCall(call)) return;
        try {
            InetAddress inetAddress = socketAddress.getAddress();
            String host = call.request().url().host();
            // When the URL host is a literal IPv4 address, a non-empty Host header is used instead
            // so the track keeps a name; an empty or absent header leaves the IP as host.
            if(isIpAddress(host)){
                String tmpHost = call.request().headers().get("host");
                if(!TextUtils.isEmpty(tmpHost)){
                    host = tmpHost;
                }
            }
            tracks.get(call).host = host;
            tracks.get(call).ip = inetAddress.getHostAddress();
        }catch (Exception e){
            // Any exception, for example from a null address, is printed and swallowed so the
            // network call itself goes on.
            e.printStackTrace();
        }
    }

    public static void recordProxy(Call call, Proxy proxy){
        if(isUnknownCall(call)) return;
        if(proxy == null) return;
        tracks.get(call).proxy = proxy.toString();
    }

    public static synchronized void recordReused(Call call){
        if(isUnknownCall(call)) return;
        tracks.get(call).reused = 1;
    }

    public static synchronized void end(Call call){
        if(isUnknownCall(call)) return;
        // The track is removed before it is reported, so the listener gets a track that is no
        // longer in the map.
        Track track = tracks.remove(call);
        if(listener != null){
            listener.report(track);
        }
    }

    /**
     * errCode 30: 整个调用失败，上报后移除；31: 连接失败，上报但保留。
     */
    public static void fail(Call call, Exception e, int errCode){
        if(isUnknownCall(call)) return;
        Track track = tracks.get(call);
        if(track != null){
            try {
                // For GET the query comes from the URL, so a URL ending in ?a=1&b=2 gives a=1&b=2;
                // POST bodies are read only when they are form-encoded.
                if("GET".equals(track.method)){
                    track.query = Uri.parse(call.request().url().toString()).getQuery();
                }else if ("POST".equals(track.method)){
                    RequestBody body = call.request().body();
                    if(body instanceof FormBody){
                        FormBody formBody = (FormBody)body;
                        int size = formBody.size();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < size; i++) {
                            String key = formBody.name(i);
                            String value = formBody.value(i);
                            // Null names or values become empty, so a form holding a=1 and b=null
                            // builds a=1&b=&.
                            sb.append((key == null ? "" : key) + "=" + (value == null ? "" : value));
                            sb.append("&");
                        }
                        String query = sb.toString();
                        // Strips the trailing ampersand, turning a=1&b=& into a=1&b=; an empty
                        // form stays empty.
                        if(!TextUtils.isEmpty(query) && query.length() > 1){
                            query = query.substring(0, query.length() - 1);
                        }
                        track.query = query;
                    }
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }

        tracks.get(call).errCode = errCode;
        try {
            // Stored as SimpleName::message, for example SocketTimeoutException::timeout.
            tracks.get(call).errMsg = e.getClass().getSimpleName() + "::" + e.getMessage();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(errCode == 30){
            Track t = tracks.remove(call);
            if(t == null){
                return;
            }
            if(listener != null){
                listener.report(t);
            }
        }else if(errCode == 31){
            Track t = tracks.get(call);
            if(t == null){
                return;
            }
            if(listener != null){
                listener.report(t);
            }
        }
    }

    private static boolean isIpAddress(String value) {
        if(TextUtils.isEmpty(value)) return false;
        if(value.length() < 7 || value.length() > 15) return false;
        String regexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern p = Pattern.compile(regexp);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    // 未登记的调用计数后跳过
    private static synchronized boolean isUnknownCall(Call call) {
        if(tracks.get(call) == null){
            missingCount++;
            return true;
        }
        return false;
    }

}
