package com.lorratec.atamnirbharbharat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device stand-in's start: Robolectric plays the device. It installs the user launcher apps
 * named in -Dapps=package:Label,..., launches the manifest's launcher activity and prints each card
 * that the main screen shows. The README's start command runs it; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        for (String app : System.getProperty("apps", "").split(",")) {
            if (!app.isEmpty()) {
                String[] parts = app.split(":", 2);
                install(app(parts[0], parts.length > 1 ? parts[1] : parts[0], 0));
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (View card : cards(main)) {
            System.out.println(text(card, R.id.app_label) + "\t" + text(card, R.id.app_package));
        }
    }

    static PackageInfo app(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        return info;
    }

    /** Installs the package with an icon and a MAIN/LAUNCHER activity, as a launcher app is. */
    static void install(PackageInfo info) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.setApplicationIcon(info.packageName, new ColorDrawable(Color.BLUE));
        ComponentName activity = new ComponentName(info.packageName, info.packageName + ".Main");
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, filter);
    }

    /** The cards of the main screen's list, scrolled to one by one. */
    static List<View> cards(Activity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            cards.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return cards;
    }

    static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }
}
