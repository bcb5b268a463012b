package app.base.request;

import com.belvivo.rxretrofit.signal.Signal;
import com.belvivo.rxretrofit.signal.SignalSource;

public abstract class RequestHolder implements SignalSource {

    private Signal requestHandle;

    public void cancelAll() {
        if (requestHandle != null) {
            requestHandle.finish();
        }
        requestHandle = null;
    }

    @Override
    public final Signal getSignal() {
        if (requestHandle == null) {
            requestHandle = Signal.create();
        }
        return requestHandle;
    }
}
