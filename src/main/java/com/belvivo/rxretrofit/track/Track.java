/*
 * Holds the timings and metadata of one HTTP call as the tracker fills them in. Stages are timed
 * with a stack: startStage pushes a name with the current System.nanoTime, and endStage pops it
 * only when that name is on top. On a pop the elapsed time is turned into milliseconds and stored
 * in the field chosen by the name. Nested stages must therefore end in the reverse of their start
 * order.
 */
package com.belvivo.rxretrofit.track;

import java.util.Stack;

public class Track {
    public String url;

    /**
     * All time fields are float milliseconds and stay 0 when their stage never ends.
     */
    public float responseTime;
    public float dnsTime;
    public float connectTime;
    public float tlsTime;

    public float requestHeaderTime;
    public float requestBodyTime;
    public float requestTime;

    public float responseHeaderTime;
    public float responseBodyTime;
    public float totalTime;


    public int httpCode;
    public int errCode;
    public String errMsg;

    public String httpVersion;
    public String host;
    public String ip;
    public String proxy;
    public int reused;

    public String method;
    public String query;

    public long requestBytes;
    public long responseBytes;
    /**
     * Open stages, with the innermost on top.
     */
    private Stack<Stage> stages = new Stack<>();

    public void endStage(String stageName){
        // An end for a name that is not on top is ignored and leaves the stack unchanged, so a
        // stage left open on top also blocks ends for every stage beneath it.
        if(stages.peek().name.equals(stageName)){
            Stage stage = stages.pop();
            // A name outside these cases is popped without storing any time.
            switch (stageName){
                case "app.total":
                    // Elapsed nanoseconds divided by 1,000,000 give milliseconds, so 2,500,000 ns
                    // becomes 2.5.
                    totalTime = (System.nanoTime() - stage.startNanos) / 1000000f;
                    break;
                case "dns":
                    dnsTime = (System.nanoTime() - stage.startNanos) / 1000000f;
                    break;
                case "http.tls":
                    tlsTime = (System.nanoTime() - stage.startNanos) / 1000000f;
                    break;
                case "tcp.connect":
                    connectTime = (System.nanoTime() - stage.startNanos) / 1000000f;
                    break;
                case "http.req.header":
                    requestHeaderTime = (System.nanoTime() - stage.startNanos) / 1000000f;
                    break;
                case "http.req.body":
                    requestBodyTime = (System.nanoTime() - stage.startNanos) / 1000000f;
                    break;
                case "http.req":
                    requestTime = (System.nanoTime() - stage.startNanos) / 1000000f;
                    break;
                case "http.resp.header":
                    responseHeaderTime = (System.nanoTime() - stage.startNanos) / 1000000f;
                    break;
                case "http.resp.body":
                    responseBodyTime = (System.nanoTime() - stage.startNanos) / 1000000f;
                    break;
                case "http.resp":
                    responseTime = (System.nanoTime() - stage.startNanos) / 1000000f;
            }
        }
    }

    public void startStage(String stageName){
        Stage stage = new Stage();
        stage.name = stageName;
        stage.startNanos = System.nanoTime();
        stages.push(stage);
    }

    public void addRequestBytes(long bytes) {
        // Adds rather than overwrites, so the request's header size and body size are summed.
        this.requestBytes += bytes;
    }

    public void setResponseBytes(long bytes) {
        // Overwrites with the latest reported count.
        this.responseBytes = bytes;
    }

    @Override
    public String toString() {
        // Uses snake_case keys such as dns_time and http_code, which differ from the field names.
        return "Track{" +
                "dns_time=" + dnsTime +
                ", conn_time=" + connectTime +
                ", req_header_time=" + requestHeaderTime +
                ", req_body_time=" + requestBodyTime +
                ", req_time=" + requestTime +
                ", resp_header_time=" + responseHeaderTime +
                ", resp_body_time=" + responseBodyTime +
                ", resp_time=" + responseTime +
                ", url='" + url + '\'' +
                ", time=" + totalTime +
                ", http_code=" + httpCode +
                ", err_code=" + errCode +
                ", err_msg='" + errMsg + '\'' +
                ", tls_time=" + tlsTime +
                ", http_ver='" + httpVersion + '\'' +
                ", host='" + host + '\'' +
                ", ip='" + ip + '\'' +
                ", proxy='" + proxy + '\'' +
                ", reused=" + reused +
                ", method=" + method +
                ", query=" + query +
                ", request_byte=" + requestBytes +
                ", response_byte=" + responseBytes +
                '}';
    }

    /**
     * One open stage: its name and the System.nanoTime value taken when it started.
     */
    private static class Stage {
        String name;
        long startNanos;
    }
}
