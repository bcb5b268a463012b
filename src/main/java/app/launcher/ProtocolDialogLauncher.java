/*
 * Builds and shows a ProtocolDialog for an activity, and the onlyBrowse flag decides which answer
 * does anything. Without onlyBrowse, agreeing finishes the activity and declining only closes the
 * dialog. With onlyBrowse, agreeing only closes the dialog, while declining stores the browse-only
 * preference and starts the activity for the cn.solritix.user.main.only action.
 */
package app.launcher;

import android.app.Activity;
import android.content.Intent;

import app.base.AppPrefs;
import app.ids.AnimRes;
import app.dialog.ProtocolDialog;

public class ProtocolDialogLauncher {
    public static void showProtocolDialog(Activity activity, boolean onlyBrowse) {
        ProtocolDialog dialog = new ProtocolDialog(activity, new ProtocolDialog.ProtocolListener() {
            @Override
            public void onAgree(ProtocolDialog dialogInstance) {
                if (!onlyBrowse) {
                    try {
                        // A failure while finishing is only printed, so the agree tap never
                        // crashes.
                        activity.finish();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDecline(ProtocolDialog dialogInstance) {
                if (onlyBrowse) {
                    dialogInstance.dismiss();
                    AppPrefs.setOnlyBrowse(true);
                    Intent intent = new Intent();
                    intent.setAction("cn.solritix.user.main.only");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setPackage(activity.getPackageName());
                    // Request code 11 lets this activity's onActivityResult recognise the return,
                    // and the alpha animations replace the default transition.
                    activity.startActivityForResult(intent, 11);
                    activity.overridePendingTransition(AnimRes.compat_anim_alpha_in, AnimRes.compat_anim_alpha_out);
                }
            }
        });
        dialog.show();
    }
}
