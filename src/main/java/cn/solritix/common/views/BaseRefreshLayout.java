package cn.solritix.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 设置刷新
 */
public class BaseRefreshLayout extends SmartRefreshLayout {
    public BaseRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRefreshConfig();
    }

    private void initRefreshConfig() {
        this.H(0.8f);
        c0(200);
        float maxRate = (float) (2 * 1.0);
        this.W(maxRate);
        this.T(maxRate);
        this.V(-10f);
        this.U(150f);
        this.Q(true);
        this.I(false);
        this.P(false);
        this.N(true);
        this.R(false);
        this.K(false);
        this.J(true);
        this.M(true);
        this.G(true);
        this.F(true);
    }
}
