/*
 * Maps OkHttp call events onto RequestTracker, turning each start and end pair into a named timed
 * stage and recording protocol, address, proxy, byte counts and status code. callStart must
 * register the call before it begins app.total, since the tracker ignores calls it does not know.
 * Track ends only the stage on top of its stack, so the begin and end pairs must nest. callEnd
 * closes app.total last and then hands the track to the listener.
 */
package com.belvivo.rxretrofit.track;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;

public class TrackingEventListener extends EventListener {

    @Override
    public void callStart(Call call) {
        RequestTracker.start(call);
        RequestTracker.beginStage(call, "app.total");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        // http.resp.body sits above http.resp on the stack, so it has to be ended first.
        RequestTracker.endStage(call, "http.resp.body");
        RequestTracker.endStage(call, "http.resp");
        RequestTracker.recordResponseBytes(call, byteCount);
    }

    @Override
    public void responseBodyStart(Call call) {
        RequestTracker.beginStage(call, "http.resp.body");
    }

    @Override
    public void callEnd(Call call) {
        RequestTracker.endStage(call, "app.total");
        RequestTracker.end(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        RequestTracker.fail(call, ioe, 30);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        RequestTracker.endStage(call, "tcp.connect");
        RequestTracker.recordProtocol(call, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // The track stays registered after this report, so events from a later connect attempt of
        // the same call still land in it.
        RequestTracker.fail(call, ioe, 31);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Proxy and address are recorded before tcp.connect begins, and connectEnd closes that
        // stage and adds the negotiated protocol.
        RequestTracker.recordProxy(call, proxy);
        RequestTracker.recordRemoteAddress(call, inetSocketAddress);
        RequestTracker.beginStage(call, "tcp.connect");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if(connection != null){
            // The address is read again from the connection's route, which also covers connections
            // acquired without a connectStart; reused is set to 1 on every acquisition.
            RequestTracker.recordRemoteAddress(call, connection.route().socketAddress());
            RequestTracker.recordReused(call);
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        RequestTracker.endStage(call, "dns");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        RequestTracker.beginStage(call, "dns");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        RequestTracker.endStage(call, "http.req.body");
        RequestTracker.recordRequestBytes(call, byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        RequestTracker.beginStage(call, "http.req.body");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        RequestTracker.endStage(call, "http.req.header");
        try {
            // Request bytes begin as the URL length in the platform default charset plus the
            // header byte count, so 30 + 120 gives 150, and requestBodyEnd then adds the body
            // size.
            RequestTracker.recordRequestBytes(call, call.request().url().toString().getBytes().length + call.request().headers().byteCount());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        RequestTracker.beginStage(call, "http.req.header");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        RequestTracker.endStage(call, "http.resp.header");
        RequestTracker.recordResponseCode(call, response);
    }

    @Override
    public void responseHeadersStart(Call call) {
        // http.resp is pushed under http.resp.header so that it spans both headers and body, and
        // responseBodyEnd pops it after the body stage.
        RequestTracker.beginStage(call, "http.resp");
        RequestTracker.beginStage(call, "http.resp.header");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        RequestTracker.endStage(call, "http.tls");
    }

    @Override
    public void secureConnectStart(Call call) {
        RequestTracker.beginStage(call, "http.tls");
    }
}
