/*
 * Binds a list of package names to cards showing each app's icon, label and name. Each card has an
 * uninstall button, and tapping the icon opens a dialog listing the app's granted permissions.
 * Every bind creates an AppManager and reads the icon and label fresh from the package manager.
 * The adapter keeps the caller's list reference as given, so the caller must notify the adapter
 * after changing that list.
 */
package com.lorratec.atamnirbharbharat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class UninstallAppsAdapter extends RecyclerView.Adapter<UninstallAppsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The permission dialog is built on this activity, while inflation and intent starts use
     * mContext.
     */
    private Activity mActivity;
    private List<String> mDataSet;

    public UninstallAppsAdapter(Activity activity, Context context, List<String> dataSet) {
        this.mContext = context;
        this.mActivity = activity;
        this.mDataSet = dataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_view_uninstall_apps, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AppManager appManager = new AppManager(mContext);
        // packageName is final so the two listeners below capture the value for this position.
        // Rebinding the holder replaces both listeners.
        final String packageName = mDataSet.get(position);
        Drawable appIcon = appManager.getAppIconByPackageName(packageName);
        final String appLabel = appManager.getApplicationLabelByPackageName(packageName);
        holder.mTextViewLabel.setText(appLabel);
        holder.mTextViewPackage.setText(packageName);
        holder.mImageViewIcon.setImageDrawable(appIcon);
        holder.mImageButtonUninstall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_DELETE with a package: URI opens the system uninstall prompt, and the
                // user still has to confirm it there.
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));
                // NEW_TASK is needed because the start goes through mContext, which may not be an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        holder.mImageViewIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // replaceAll treats each prefix as a regular expression, so every dot matches any
                // character. For example, "1. android.permission.CAMERA" becomes "1.  CAMERA".
                String DangerousPermissions = getPermissionsByPackageName(packageName).replaceAll("android.permission.", " ");
                DangerousPermissions = DangerousPermissions.replaceAll("com.google.android.provider.", " ");
                DangerousPermissions = DangerousPermissions.replaceAll("gdf.permission", " ");
                ViewDialog alertDialog = new ViewDialog();
                alertDialog.showDialog(mActivity, DangerousPermissions);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Looks up the row views once per inflated card so that binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public TextView mTextViewLabel;
        public TextView mTextViewPackage;
        public ImageView mImageViewIcon;
        public ImageButton mImageButtonUninstall;

        public ViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.card_view);
            mTextViewLabel = itemView.findViewById(R.id.app_label);
            mTextViewPackage = itemView.findViewById(R.id.app_package);
            mImageViewIcon = itemView.findViewById(R.id.iv_icon);
            mImageButtonUninstall = itemView.findViewById(R.id.ib_uninstall);
        }
    }

    // Numbered list of the permissions the package has been granted
    protected String getPermissionsByPackageName(final String packageName) {
        // i numbers only granted entries while x walks all requested ones. For example, INTERNET
        // granted, CAMERA not granted and READ_CONTACTS granted gives "1.
        // android.permission.INTERNET" and "2. android.permission.READ_CONTACTS", each on its own
        // line.
        StringBuilder builder = new StringBuilder();
        int i = 1;
        // Any exception, such as a missing package or a null requestedPermissions array for an app
        // that requests none, returns whatever was built so far, possibly an empty string.
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            for (int x = 0; x < packageInfo.requestedPermissions.length; x++) {
                if ((packageInfo.requestedPermissionsFlags[x] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    builder.append(i + ". " + packageInfo.requestedPermissions[x] + "\n");
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * This is a non-static inner class, so it can only be created through an adapter instance, as
     * onBindViewHolder does.
     */
    public class ViewDialog {
        public void showDialog(Activity activity, String msg){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancelling disabled, Back and taps outside the dialog do nothing, so the button
            // below is the only way to close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog);
            final TextView text =dialog.findViewById(R.id.text_dialog);
            text.setText(msg);
            Button dialogButton = dialog.findViewById(R.id.btn_dialog);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
