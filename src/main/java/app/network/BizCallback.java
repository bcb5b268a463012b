/*
 * Base subscriber for API calls that hands business-error decisions to BizCodeChecker.
 */
package app.network;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

public abstract class BizCallback<T> extends BizSubscriber<T> {
    public BizCallback() {}

    /**
     * Returns true only for the codes that BizCodeChecker matches, and false for all others.
     */
    @Override
    protected boolean onBizError(BaseEntity<T> baseEntity) {
        // 由 BizCodeChecker 判断是否拦截该业务错误码
        return BizCodeChecker.isFatalBizCode(baseEntity);
    }

    public BizCallback(boolean z) {
        super(z);
    }
}
