package com.amap.sctx.forbid;

import java.util.List;

public final class ForbidResult {
    //	errcode	结果code值
    private int errcode;
    //	forbidInfos	禁限行信息，errcode为10000有数据返回
    private List<ForbidSegment> forbidInfos;

    /**
     * 0 means success, because the parser rewrites the server's 10000 to 0. forbidInfos is null
     * when nothing was returned.
     */
    public final int getErrcode() {
        return errcode;
    }

    public final void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public final void setForbidInfos(List<ForbidSegment> forbidInfos) {
        this.forbidInfos = forbidInfos;
    }

    public final List<ForbidSegment> getForbidInfos() {
        return forbidInfos;
    }

    // errdetail is accepted but not kept
    public final void setErrdetail(String errdetail) {
    }

    // errmsg is accepted but not kept
    public final void setErrmsg(String errmsg) {
    }

    // uuid is accepted but not kept
    public final void setUuid(String uuid) {
    }
}
