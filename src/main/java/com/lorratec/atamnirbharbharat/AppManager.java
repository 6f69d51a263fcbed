/*
 * Narrows launcher entries down to installed, non-system apps whose package name appears in a
 * fixed list, and looks up icons and labels for given package names, with fallbacks when a package
 * is missing. Every method reads through the package manager of the context passed to the
 * constructor. UninstallAppsAdapter creates one of these per row and passes each listed name to
 * the icon and label lookups.
 */
package com.lorratec.atamnirbharbharat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppManager {

    /**
     * Only names in this array can appear in the getInstalledPackages result. Matching is exact
     * and case-sensitive.
     */
    String chinaApps[] = {"com.tencent.mm", "com.intsig.camscanner", "app.buzz.share", "com.lenovo.anyshare.gps",
                    "com.zhiliaoapp.musically", "com.kwai.video", "com.UCMobile.intl", "com.awesome.coolguides.live",
                    "com.commsource.beautyplus", "cn.xender", "com.tencent.ig", "club.fromfactory",
                    "com.zzkko", "com.mobile.legends", "com.hcg.cok.gp", "com.romwe", "com.uc.vmate",
                    "com.dc.hwsj", "com.yottagames.mafiawar", "com.gameloft.android.ANMP.GloftGHHM"};

    private Context mContext;

    public AppManager(Context context) {
        this.mContext = context;
    }

    public List<String> getInstalledPackages() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Because this queries launcher activities rather than packages, apps without a launcher
        // entry are never returned. An app with several launcher activities yields one ResolveInfo
        // for each, so its name can be added more than once.
        List<ResolveInfo> pkgAppList = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
        List<String> pkgs = new ArrayList<>();

        for (ResolveInfo resolveInfo : pkgAppList) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (!isSystemPackage(resolveInfo)) {
                final String pkg = activityInfo.applicationInfo.packageName;
                if (!isSelfAppPackage(pkg)) {
                    // The result keeps the order in which the package manager returned entries,
                    // not the order of the array.
                    if (Arrays.asList(chinaApps).contains(activityInfo.applicationInfo.packageName)) {
                        pkgs.add(activityInfo.applicationInfo.packageName);
                    }
                }
            }
        }
        return pkgs;
    }

    public boolean isSelfAppPackage(String pkg) {
        boolean isSelfApp = false;
        final String selfAppPkg = mContext.getPackageName();
        // Compared against this app's own package name, so it is filtered out even if its name
        // were in the list.
        if (selfAppPkg.equals(pkg)) {
            isSelfApp = true;
        }
        return isSelfApp;
    }

    public boolean isSystemPackage(ResolveInfo resolveInfo) {
        // True when the FLAG_SYSTEM bit is set, so apps shipped in the system image are excluded
        // even when they are listed.
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public Drawable getAppIconByPackageName(String pkg) {
        Drawable drawable;
        try {
            drawable = mContext.getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package, such as one uninstalled since the list was built, gets a
            // placeholder icon rather than failing the bind.
            drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_not_interested_white_48dp);
        }
        return drawable;
    }

    public String getApplicationLabelByPackageName(String pkg) {
        String name;
        final PackageManager pm = mContext.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(pkg, 0);
            if (appInfo != null) {
                name = (String) pm.getApplicationLabel(appInfo);
            } else {
                // Both a null info and a missing package yield the text Unknown in place of a
                // label.
                name = "Unknown";
            }
        } catch (PackageManager.NameNotFoundException e) {
            name = "Unknown";
            e.printStackTrace();
        }
        return name;
    }
}
