package belvivo.sdk.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.LogManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * 网络诊断页：由 {@link DiagnoseLauncher#launch} 启动。
 * <p>
 * 依次输出应用/设备/网络信息，然后对每个诊断站点做 DNS 解析和 TCP 连接测试（每个地址连 3 次），
 * 结果逐行显示；右上角可将诊断结果截图分享。
 */
public class UXDiagnoseActivity extends Activity {

    private static final String TAG = "diagnose";
    private static final int CONNECT_TIMES = 3;
    private static final int CONNECT_TIMEOUT_MS = 3000;

    private TextView textView;
    private ScrollView scrollView;
    private View progressLayout;
    private volatile boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uxdiagnose_activity_diagnose);

        textView = findViewById(ViewIds.text);
        scrollView = findViewById(ViewIds.scrollview);
        progressLayout = findViewById(ViewIds.ll_progress);
        findViewById(ViewIds.iv_rs_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ViewIds.tv_rs_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenshotUtil.shareScreenshot(UXDiagnoseActivity.this, textView);
            }
        });

        Intent intent = getIntent();
        final ArrayList<DiagnoseTask> tasks = intent.getParcelableArrayListExtra("diagnoseTasks");
        final StringBuilder header = new StringBuilder();
        header.append("appKey: ").append(intent.getStringExtra("appKey")).append('\n')
                .append("uid: ").append(intent.getStringExtra("uid")).append('\n')
                .append("deviceId: ").append(intent.getStringExtra("deviceId")).append('\n')
                .append("系统: Android ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n")
                .append("机型: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
                .append("网络类型: ").append(NetUtils.getNetworkTypeName(this)).append('\n')
                .append(CellSignalReader.getSignalInfo(this)).append('\n');
        append(header.toString());

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (tasks != null) {
                    for (DiagnoseTask task : tasks) {
                        if (stopped) {
                            return;
                        }
                        diagnose(task.getHost());
                    }
                }
                post("\n诊断结束", true);
            }
        });
    }

    /**
     * 一个站点：DNS 解析，再对每个解析出的地址做 TCP 连接测试
     */
    private void diagnose(HostAddress host) {
        if (host == null || host.getHostName() == null) {
            return;
        }
        int port = 80;
        try {
            port = Integer.parseInt(host.getPort());
        } catch (Exception ignored) {
            // "host" 未带端口时默认 80
        }
        post("\n开始诊断 " + host.getHostName() + ":" + port, false);

        InetAddress[] addresses;
        long start = SystemClock.elapsedRealtime();
        try {
            addresses = InetAddress.getAllByName(host.getHostName());
        } catch (Exception e) {
            post("DNS 解析失败 (" + (SystemClock.elapsedRealtime() - start) + "ms): " + e.getMessage(), false);
            return;
        }
        StringBuilder ips = new StringBuilder();
        for (InetAddress address : addresses) {
            if (ips.length() > 0) {
                ips.append(',');
            }
            ips.append(address.getHostAddress());
        }
        post("DNS 解析结果 (" + (SystemClock.elapsedRealtime() - start) + "ms): " + ips, false);

        for (InetAddress address : addresses) {
            StringBuilder line = new StringBuilder("TCP 连接 ").append(address.getHostAddress()).append(':').append(port).append(':');
            int success = 0;
            long total = 0;
            for (int i = 0; i < CONNECT_TIMES && !stopped; i++) {
                Socket socket = new Socket();
                long begin = SystemClock.elapsedRealtime();
                try {
                    socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
                    long cost = SystemClock.elapsedRealtime() - begin;
                    success++;
                    total += cost;
                    line.append(' ').append(cost).append("ms");
                } catch (Exception e) {
                    line.append(" 失败(").append(e.getClass().getSimpleName()).append(')');
                } finally {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                        // 关闭失败不影响结果
                    }
                }
            }
            if (success > 0) {
                line.append("，平均 ").append(total / success).append("ms");
            }
            post(line.toString(), false);
        }
    }

    private void post(final String line, final boolean finished) {
        LogManager.i(TAG, line);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                append(line + "\n");
                if (finished) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void append(String text) {
        textView.append(text);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onDestroy() {
        stopped = true;
        super.onDestroy();
    }
}
