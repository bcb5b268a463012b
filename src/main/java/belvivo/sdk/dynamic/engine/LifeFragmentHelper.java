/*
 * Ties a JS module's show and hide callbacks to the visibility of an Android host by adding a
 * headless LifeFragment to the host's fragment manager. attach and detach pick the fragment
 * manager from the host type and build the same tag, so detach finds the fragment that attach
 * added. The fragment tracks resume, pause, hidden and user-visible-hint changes. It forwards them
 * to the engine proxy as onShow and onHide for the view rendered for its module id.
 */
package belvivo.sdk.dynamic.engine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import belvivo.sdk.log.LogManager;

import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;
import com.alibaba.gaiax.js.proxy.GXJSRenderProxy;

public class LifeFragmentHelper {

    /**
     * Adds at most one LifeFragment per tag; a second attach for the same host and module id finds
     * the existing fragment and does nothing.
     */
    private static void attachLifeFragment(FragmentManager fragmentManager, Object host, long jsModuleId) {
        if (fragmentManager == null || host == null) {
            return;
        }
        // The tag joins the host's hashCode and the module id, e.g. hashCode 123 and id 7 give
        // "LifeFragment_123_7"; for a dialog this keeps fragments of different dialogs in the same
        // activity apart.
        String tag = "LifeFragment_" + host.hashCode() + "_" + jsModuleId;
        if ((LifeFragment) fragmentManager.findFragmentByTag(tag) == null) {
            LifeFragment fragment = LifeFragment.newInstance(jsModuleId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, tag);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where commit would throw; the transaction runs later, not inline.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Module id 0 means no module and is ignored. A host of any other type gets no fragment, nor
     * does a dialog without an AppCompatActivity owner or a fragment not yet attached to an
     * activity.
     */
    public static void attach(Object host, long jsModuleId) {
        if (jsModuleId == 0) {
            return;
        }
        if (host instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) host;
            attachLifeFragment(activity.getSupportFragmentManager(), host, jsModuleId);
        } else if (host instanceof Dialog) {
            Dialog dialog = (Dialog) host;
            if (dialog.getOwnerActivity() instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) dialog.getOwnerActivity();
                attachLifeFragment(activity.getSupportFragmentManager(), host, jsModuleId);
            }
        } else if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            if (fragment.getActivity() != null) {//已加入activity
                attachLifeFragment(fragment.getChildFragmentManager(), host, jsModuleId);
            }
        }
    }


    /**
     * Uses the same tag rule as attachLifeFragment, so the host object must have the same hashCode
     * it had when attached.
     */
    private static void detachLifeFragment(FragmentManager fragmentManager, Object host, long jsModuleId) {
        if (fragmentManager == null || host == null) {
            return;
        }
        String tag = "LifeFragment_" + host.hashCode() + "_" + jsModuleId;
        LifeFragment fragment = (LifeFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void detach(Object host, long jsModuleId) {
        if (jsModuleId == 0) {
            return;
        }
        if (host instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) host;
            detachLifeFragment(activity.getSupportFragmentManager(), host, jsModuleId);
        } else if (host instanceof Dialog) {
            Dialog dialog = (Dialog) host;
            if (dialog.getOwnerActivity() instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) dialog.getOwnerActivity();
                detachLifeFragment(activity.getSupportFragmentManager(), host, jsModuleId);
            }
        } else if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            if (fragment.getActivity() != null) {//已加入activity
                detachLifeFragment(fragment.getChildFragmentManager(), host, jsModuleId);
            }
        }
    }


    /**
     * Headless fragment that turns lifecycle and visibility changes into show and hide calls;
     * isShown makes repeated signals, such as onResume followed by setUserVisibleHint(true), fire
     * at most once per state change.
     */
    public static class LifeFragment extends Fragment {
        private long jsModuleId;

        private boolean isShown = false;
        /**
         * True until the first show, which is only recorded and not forwarded.
         */
        private boolean firstShow = true;

        public LifeFragment() {

        }


        public static LifeFragment newInstance(long jsModuleId) {
            LifeFragment lifeFragment = new LifeFragment();
            Bundle args = new Bundle();
            args.putLong("jsModule", jsModuleId);
            lifeFragment.setArguments(args);
            return lifeFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The id comes from the arguments Bundle, so it survives the fragment being recreated
            // by the system; with no arguments it stays 0 and every forward is skipped.
            if (this.getArguments() != null) {
                this.jsModuleId = this.getArguments().getLong("jsModule");
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (hidden) {
                hideJsModule();
            } else {
                showJsModule();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            hideJsModule();
        }

        @Override
        public void onResume() {
            super.onResume();
            showJsModule();
        }

        /**
         * Covers pager-style hosts that toggle the visible hint without pausing; the hint alone
         * cannot show the module, since showJsModule also checks resumed and not hidden.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                showJsModule();
            } else {
                hideJsModule();
            }
        }

        /**
         * Forwards onHide only if the module was shown and the engine still has a view for the id;
         * isShown is cleared even when no view is found.
         */
        private void hideJsModule() {
            if (isShown) {
                isShown = false;
                if (jsModuleId != 0) {
                    LogManager.i("DynamicSDK", "onHidden jsModuleId : " + jsModuleId);
                    View view = GXJSRenderProxy.Companion.getInstance().getGXView(jsModuleId);
                    if (view != null) {
                        GXJSEngineProxy.Companion.getInstance().onHide(view);
                    }
                }
            }
        }

        private void showJsModule() {
            // All three conditions must hold, so a fragment that is resumed but hidden, or resumed
            // with a false visible hint, stays hidden.
            if (isResumed() && !isHidden() && getUserVisibleHint()) {
                if (!isShown) {
                    isShown = true;
                    // The first show after creation sends no onShow, but isShown still becomes
                    // true so a later pause sends onHide; onShow goes out only on a return to
                    // visible after a hide.
                    if (firstShow) {
                        firstShow = false;
                    } else {
                        if (jsModuleId != 0) {
                            LogManager.i("DynamicSDK", "onShow jsModuleId : " + jsModuleId);
                            View view = GXJSRenderProxy.Companion.getInstance().getGXView(jsModuleId);
                            if (view != null) {
                                GXJSEngineProxy.Companion.getInstance().onShow(view);
                            }
                        }
                    }
                }
            }
        }
    }
}
