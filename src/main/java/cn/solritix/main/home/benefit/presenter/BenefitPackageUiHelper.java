/*
 * Static helpers that take a BenefitPackageView, one for a benefit package wrapper and one for an
 * empty state; the class is final and holds no state.
 */
package cn.solritix.main.home.benefit.presenter;

import cn.solritix.main.home.dto.BenefitPackageWrapperBean;

public final class BenefitPackageUiHelper {

    // 默认空实现
    public static void showBenefitPackage(final BenefitPackageView view,
                                           final BenefitPackageWrapperBean wrapper) {
    }

    // 默认空实现
    public static void showEmptyState(final BenefitPackageView view) {
    }
}
