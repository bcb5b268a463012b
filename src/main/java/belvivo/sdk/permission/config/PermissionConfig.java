/*
 * Process-wide holder for permission settings: two DialogProviders and a String-keyed map of
 * ExplainInfo. getInstance creates the single instance lazily and initialises PermissionPrefs with
 * the given Context only on that first call, so Contexts passed later are ignored. Each setter
 * returns this, so calls can be chained after getInstance. Every field stays null until its setter
 * is called.
 */
package belvivo.sdk.permission.config;

import android.content.Context;

import belvivo.sdk.permission.model.ExplainInfo;

import java.util.HashMap;

public class PermissionConfig {
    private static PermissionConfig instance;
    private DialogProvider dialogProvider;
    private DialogProvider secondDialogProvider;
    private HashMap<String, ExplainInfo> explainInfos;

    private PermissionConfig() {
    }

    public static PermissionConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionConfig();
            init(context);
        }
        return instance;
    }

    private static void init(Context context) {
        PermissionPrefs.initPrefs(context);
    }

    public DialogProvider getDialogProvider() {
        return dialogProvider;
    }

    /**
     * Returns the stored map itself, not a copy, so later changes a caller makes to it are seen
     * through this config; it is null until setExplainInfos runs.
     */
    public HashMap<String, ExplainInfo> getExplainInfos() {
        return explainInfos;
    }

    public DialogProvider getSecondDialogProvider() {
        return secondDialogProvider;
    }

    public PermissionConfig setExplainInfos(HashMap<String, ExplainInfo> explainInfos) {
        this.explainInfos = explainInfos;
        return this;
    }

    public PermissionConfig setDialogProvider(DialogProvider dialogProvider) {
        this.dialogProvider = dialogProvider;
        return this;
    }

    public PermissionConfig setSecondDialogProvider(DialogProvider secondDialogProvider) {
        this.secondDialogProvider = secondDialogProvider;
        return this;
    }
}
