/*
 * Builder whose setters each return the same instance so that calls can chain; none of them stores
 * the value passed in.
 */
package app.init;

public class InitBuilder {

    public InitBuilder setInterceptor(SdkInit.Interceptor2 interceptor) {
        return this;
    }

    public InitBuilder setAppKey(String appKey) {
        return this;
    }

    public InitBuilder setListener(SdkInit.Listener listener) {
        return this;
    }

    public InitBuilder setEnvironment(int environment) {
        return this;
    }

    public InitBuilder setChannel(String value) {
        return this;
    }
}
