/*
 * Robolectric tests of the main screen and AppManager. Each test installs packages through
 * Start.install, launches MainActivity, reads its cards through Start.cards and clicks a card's
 * views or the about button. Packages must be installed before launch, since the activity reads
 * the package list only in onCreate.
 */
package com.lorratec.atamnirbharbharat;

import static com.lorratec.atamnirbharbharat.Start.app;
import static com.lorratec.atamnirbharbharat.Start.cards;
import static com.lorratec.atamnirbharbharat.Start.install;
import static com.lorratec.atamnirbharbharat.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fails unless exactly one card is shown, so every test using it also checks which packages
     * are listed.
     */
    private View onlyCard(MainActivity main) {
        List<View> cards = cards(main);
        assertEquals(1, cards.size());
        return cards.get(0);
    }

    @Test
    public void listsUserLauncherAppsInTheListOnly() {
        install(app("com.tencent.mm", "Chat", 0));
        install(app("org.example.notes", "Notes", 0));
        // Three launcher apps go in but only the first may show: this one carries FLAG_SYSTEM, and
        // the notes package, though a user app, must be left out too.
        install(app("cn.xender", "Share", ApplicationInfo.FLAG_SYSTEM));

        View card = onlyCard(launch());
        assertEquals("Chat", text(card, R.id.app_label).toString());
        assertEquals("com.tencent.mm", text(card, R.id.app_package).toString());
    }

    @Test
    public void uninstallButtonAsksTheSystemToDeleteThatPackage() {
        install(app("com.zzkko", "Shop", 0));
        MainActivity main = launch();

        onlyCard(main).findViewById(R.id.ib_uninstall).performClick();
        // The click must start an ACTION_DELETE activity whose data is a package: URI for that
        // card's package.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.zzkko", intent.getDataString());
    }

    @Test
    public void iconShowsTheGrantedPermissionsUntilClosed() {
        PackageInfo info = app("com.tencent.mm", "Chat", 0);
        info.requestedPermissions = new String[] {
                "android.permission.CAMERA", "android.permission.READ_CONTACTS", "android.permission.RECORD_AUDIO"};
        // The flags array runs parallel to the permissions array; READ_CONTACTS has flag 0,
        // requested but not granted.
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED, 0,
                PackageInfo.REQUESTED_PERMISSION_GRANTED};
        install(info);

        onlyCard(launch()).findViewById(R.id.iv_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // So only CAMERA and RECORD_AUDIO are listed, numbered 1 and 2, the android.permission.
        // prefix dropped and each line ending in a newline.
        assertEquals("1.  CAMERA\n2.  RECORD_AUDIO\n", text(dialog.getWindow().getDecorView(), R.id.text_dialog).toString());
        // The dialog button must dismiss the dialog.
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void packageWithoutPermissionsShowsAnEmptyList() {
        install(app("com.tencent.mm", "Chat", 0));

        onlyCard(launch()).findViewById(R.id.iv_icon).performClick();
        // With no requested permissions the text view is present but empty.
        assertEquals("", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_dialog).toString());
    }

    @Test
    public void unknownPackageGetsUnknownLabelAndFallbackIcon() {
        // Nothing is installed in this test, so both lookups must take their fallback path.
        AppManager appManager = new AppManager(RuntimeEnvironment.getApplication());

        assertEquals("Unknown", appManager.getApplicationLabelByPackageName("com.tencent.mm"));
        // Checks the fallback drawable was created from this resource id.
        assertEquals(R.drawable.ic_not_interested_white_48dp,
                shadowOf(appManager.getAppIconByPackageName("com.tencent.mm")).getCreatedFromResId());
    }

    @Test
    public void aboutUsButtonOpensAboutUs() {
        MainActivity main = launch();

        main.findViewById(R.id.about_us).performClick();
        // Only the target class of the started component is compared.
        assertEquals(AboutUs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
