/*
 * Starts the application through Tinker's loader and names SolriTixApplicationLike as the class
 * that holds the real application logic.
 */
package cn.solritix.user;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SolriTixApplication extends TinkerApplication {
    public SolriTixApplication() {
        super(15, "cn.solritix.user.SolriTixApplicationLike",
                com.tencent.tinker.loader.TinkerLoader.class.getName(), false);
    }
}
