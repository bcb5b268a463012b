/*
 * Loads the membership benefit package for a city and passes the result to a BenefitPackageView.
 * The repository builds the request, RxRequest runs it bound to this presenter, and the callback
 * sends the data or an error signal to the view.
 */
package cn.solritix.main.home.benefit.presenter;

import android.text.TextUtils;

import cn.solritix.main.home.dto.BenefitPackageWrapperBean;
import cn.solritix.main.home.benefit.repository.BenefitPackageRepository;

import app.network.BizCallback;

/**
 * 会员权益
 */
public class BenefitPackagePresenter extends BasePresenter {

    private final BenefitPackageView view;
    private final BenefitPackageRepository benefitPackageRepository;

    public BenefitPackagePresenter(final BenefitPackageView view) {
        this.view = view;
        this.benefitPackageRepository = new BenefitPackageRepository();
    }

    public void loadBenefitPackage(final String cityCode) {
        // A null or empty city code returns without any request or view callback, so the view gets
        // neither data nor showError.
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }

        com.belvivo.rxretrofit.RxRequest.from(benefitPackageRepository.getBenefitPackage(cityCode)).bind(this).subscribe(
                new BizCallback<BenefitPackageWrapperBean>(true) {
                    @Override
                    protected void onCCSuccess(BenefitPackageWrapperBean t) {
                        view.showBenefitPackage(t);
                    }

                    @Override
                    protected void onFailed(final int code, String message) {
                        // super.onFailed runs before the view is told, so the base callback's own
                        // failure handling is kept.
                        super.onFailed(code, message);
                        view.showError();
                    }
                });
    }
}
