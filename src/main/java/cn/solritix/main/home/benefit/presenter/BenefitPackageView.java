/*
 * Callbacks a screen implements to receive a loaded benefit package or a load failure.
 */
package cn.solritix.main.home.benefit.presenter;

import cn.solritix.main.home.dto.BenefitPackageWrapperBean;

public interface BenefitPackageView {

    void showBenefitPackage(BenefitPackageWrapperBean response);

    void showError();

}
