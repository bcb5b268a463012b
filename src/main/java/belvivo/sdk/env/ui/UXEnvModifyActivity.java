/*
 * Screen that lists environments and switches to one on tap. It fetches the test-environment JSON
 * on an io thread, caches it in prefs under env_cache, and then, on success or error, merges it
 * with EnvManager's lists into rows. A tap that EnvManager accepts clears config, releases
 * DynamicSdk and closes the screen.
 */
package belvivo.sdk.env.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.env.Dto.EnvConfigDto;

import app.config.ConfigCenter;
import app.sdk.env.R;
import app.env.manager.EnvManager;
import app.env.util.EnvPrefs;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UXEnvModifyActivity extends FragmentActivity {
    private ViewGroup listContainer;
    private TextView detailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env_modify);

        listContainer = findViewById(R.id.ll_env_container);
        detailText = findViewById(R.id.tv_env_env_detail);

        // Must run after both views are found, because populateEnvList writes to them.
        initData();
    }

    private void initData() {
        EnvConfigFetcher fetcher = new EnvConfigFetcher();
        // Callbacks are observed on the main thread because populateEnvList adds views.
        fetcher.fetchEnvConfigs().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passing null makes populateEnvList fall back to EnvManager's stored test
                        // list.
                        populateEnvList(null);
                    }

                    @Override
                    public void onNext(BaseEntity<String> response) {
                        String testjson = response.data;
                        // The raw string is cached before it is parsed.
                        EnvPrefs.putPref(UXEnvModifyActivity.this, "env_cache", testjson);
                        populateEnvList(testjson);
                    }
                });
    }

    private void showEnvDetail(EnvConfigDto targetEnv) {
        if (targetEnv != null) {
            String content = targetEnv.toString();
            detailText.setText("当前选中的环境详情:\n\n" + content);
        }
    }

    private void populateEnvList(String testjson) {
        List<EnvConfigDto> envList = EnvManager.getEnvList();
        List<EnvConfigDto> testEnvList = EnvManager.getTestEnvList();
        if (testjson != null) {
            try {
                // If parsing throws, the test list from EnvManager is kept.
                testEnvList = JSON.parseArray(testjson, EnvConfigDto.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // drop release environments, then append the test ones
        List<EnvConfigDto> newEnvList = new ArrayList<>(envList);
        // Matches are collected first, because removing during the for-each would throw
        // ConcurrentModificationException.
        List<EnvConfigDto> needRemoveList = new ArrayList<>();

        for (EnvConfigDto item : newEnvList) {
            if (item.isRelease()) {
                needRemoveList.add(item);
            }
        }
        // EnvConfigDto does not override equals, so this removes exactly the collected objects.
        // For example, local [A(release), B] plus test [C, D] gives [B, C, D].
        newEnvList.removeAll(needRemoveList);

        if (testEnvList != null && testEnvList.size() > 0) {
            newEnvList.addAll(testEnvList);
        }

        final EnvConfigDto currentEnv = EnvManager.getCurrentEnv();

        for (final EnvConfigDto item : newEnvList) {
            // Entries named Online never get a row.
            if ("Online".equals(item.getEnvName())) {
                continue;
            }
            View envItem = View.inflate(this, R.layout.env_item_env_key, null);
            TextView keyName = envItem.findViewById(R.id.tv_env_item);
            keyName.setText(item.getEnvName());

            // Matched by name, not by object; both names must be non-null here.
            if (item.getEnvName().equals(currentEnv.getEnvName())) {
                keyName.setBackgroundColor(Color.RED);
            } else {
                keyName.setBackgroundColor(Color.WHITE);
            }

            envItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When selectEnv returns false, the tap does nothing and the screen stays
                    // open.
                    if (EnvManager.selectEnv(item)) {
                        ConfigCenter.clearConfig();
                        try {
                            // A failure here is only printed and does not stop the toast or
                            // finish.
                            DynamicSdk.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // %S prints the name in upper case.
                        Toast.makeText(UXEnvModifyActivity.this, String.format("环境切换为%S重启后生效", item.getEnvName()), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });

            listContainer.addView(envItem);
        }

        // Shows the current environment even when it has no row in the list.
        showEnvDetail(currentEnv);
    }
}
