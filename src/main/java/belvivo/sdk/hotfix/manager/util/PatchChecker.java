package belvivo.sdk.hotfix.manager.util;

import android.text.TextUtils;

import belvivo.sdk.hotfix.manager.AppContextProvider;
import belvivo.sdk.hotfix.manager.PatchConfig;
import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.util.prefs.HotfixPrefs;

import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;

public class PatchChecker {

    /**
     * 是否需要重新安装补丁包
     *
     * <REMARK/>
     * 1. 拉取到的补丁 == 安装成功的补丁， 且 tinker 认为安装成功， 就不需要再安装了
     * 2. 拉取到的补丁 == 安装成功的补丁， 且 tinker 认为安装失败， 就 【需要安装】
     * 3. 拉取到的补丁 == 尝试补丁， 但尝试次数已达上限， 就【不安装】
     * 4. 拉取到的补丁 == 尝试补丁 ， 尝试次数 < 上限， 就【需要安装】
     * 5. 拉取到的补丁 既不是是是安装成功的补丁 + 也不是尝试补丁, 【需要安装】
     *
     * @param remotePatchDTO 拉取到的补丁
     * @return 是否需要安装
     */
    public static boolean shouldInstall(PatchDTO remotePatchDTO) {
        // TextUtils.equals treats two nulls as equal, so a null remote patchId matches an unset
        // stored id. A matching id whose load failed falls through to the try-count check.
        if(TextUtils.equals(remotePatchDTO.getPatchId(), HotfixPrefs.getInstalledPatchId())){ //补丁包已经安装
            boolean isTinkerLoadSuccess = TinkerApplicationHelper.isTinkerLoadSuccess(AppContextProvider.getApplicationLike());
            if(isTinkerLoadSuccess){
                return false;
            }
        }

        if(TextUtils.equals(remotePatchDTO.getPatchId(), HotfixPrefs.getTryPatchId())){ //同一个补丁，超过尝试次数就不能再装了
            // getTryCount returns -1 when never set, so the limit is only reached after counts
            // have been stored.
            if(PatchConfig.maxTryCount <= HotfixPrefs.getTryCount()){
                return false;
            }
        }

        return true;
    }


}
