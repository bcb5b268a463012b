package com.belvivo.rxretrofit.track;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.f0;
import okhttp3.h0;
import okhttp3.j;
import okhttp3.n;
import okhttp3.v;
import okhttp3.x;

public class TrackingEventListener extends v {

    @Override
    public void c(j call) {
        RequestTracker.start(call);
        RequestTracker.beginStage(call, "app.total");
    }

    @Override
    public void r(j call, long byteCount) {
        RequestTracker.endStage(call, "http.resp.body");
        RequestTracker.endStage(call, "http.resp");
        RequestTracker.recordResponseBytes(call, byteCount);
    }

    @Override
    public void s(j call) {
        RequestTracker.beginStage(call, "http.resp.body");
    }

    @Override
    public void a(j call) {
        RequestTracker.endStage(call, "app.total");
        RequestTracker.end(call);
    }

    @Override
    public void b(j call, IOException ioe) {
        RequestTracker.fail(call, ioe, 30);
    }

    @Override
    public void d(j call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        RequestTracker.endStage(call, "tcp.connect");
        RequestTracker.recordProtocol(call, protocol);
    }

    @Override
    public void e(j call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        RequestTracker.fail(call, ioe, 31);
    }

    @Override
    public void f(j call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        RequestTracker.recordProxy(call, proxy);
        RequestTracker.recordRemoteAddress(call, inetSocketAddress);
        RequestTracker.beginStage(call, "tcp.connect");
    }

    @Override
    public void g(j call, n connection) {
        if(connection != null){
            RequestTracker.recordRemoteAddress(call, connection.a().d());
            RequestTracker.recordReused(call);
        }
    }

    @Override
    public void h(j call, n connection) {
    }

    @Override
    public void i(j call, String domainName, List<InetAddress> inetAddressList) {
        RequestTracker.endStage(call, "dns");
    }

    @Override
    public void j(j call, String domainName) {
        RequestTracker.beginStage(call, "dns");
    }

    @Override
    public void m(j call, long byteCount) {
        RequestTracker.endStage(call, "http.req.body");
        RequestTracker.recordRequestBytes(call, byteCount);
    }

    @Override
    public void n(j call) {
        RequestTracker.beginStage(call, "http.req.body");
    }

    @Override
    public void p(j call, f0 request) {
        RequestTracker.endStage(call, "http.req.header");
        try {
            RequestTracker.recordRequestBytes(call, call.H().i().toString().getBytes().length + call.H().d().a());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void q(j call) {
        RequestTracker.beginStage(call, "http.req.header");
    }

    @Override
    public void u(j call, h0 response) {
        RequestTracker.endStage(call, "http.resp.header");
        RequestTracker.recordResponseCode(call, response);
    }

    @Override
    public void v(j call) {
        RequestTracker.beginStage(call, "http.resp");
        RequestTracker.beginStage(call, "http.resp.header");
    }

    @Override
    public void w(j call, x handshake) {
        RequestTracker.endStage(call, "http.tls");
    }

    @Override
    public void x(j call) {
        RequestTracker.beginStage(call, "http.tls");
    }
}
