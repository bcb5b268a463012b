/*
 * Concrete developer-screen presenter with no behavior; the fragment argument is not stored.
 */
package cn.solritix.main.menu.module.setting.development;

public class DevelopmentPresenter extends DevelopmentBasePresenter {

    public DevelopmentPresenter(DevelopmentFragment fragment) {
    }
}
