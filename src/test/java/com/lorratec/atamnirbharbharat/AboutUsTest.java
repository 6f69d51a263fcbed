/*
 * Robolectric tests of AboutUs. Each test clicks a view in a fully set-up activity and checks the
 * Intent it then started, or checks how a back press finishes it. JUnit makes a new test instance
 * per method, so each test gets its own activity and package state from the field initializer.
 */
package com.lorratec.atamnirbharbharat;

import static com.lorratec.atamnirbharbharat.Start.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    private final AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();

    /**
     * Returns the next activity start the shadow recorded; if the click started nothing this is
     * null and the caller's first getter throws.
     */
    private Intent click(int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void websiteOpensTheVendorSite() {
        Intent intent = click(R.id.website);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.vendor.example", intent.getDataString());
    }

    @Test
    public void emailOffersMailAppsAMessageToTheVendor() {
        Intent chooser = click(R.id.email);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels wrapped inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"info@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Dear Vendor Team", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookOpensThePageByTheInstalledAppsVersion() {
        // With no package com.facebook.katana installed, the plain https page address is expected.
        assertEquals("https://www.facebook.com/VendorPage", click(R.id.facebook).getDataString());

        PackageInfo facebook = app("com.facebook.katana", "Facebook", 0);
        facebook.versionCode = 3002850;
        // installPackage is called again after each versionCode change so the package manager
        // holds the new version: 3002850 must give the facewebmodal link, one less, 3002849, the
        // page link.
        shadowOf(about.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/VendorPage", click(R.id.facebook).getDataString());

        facebook.versionCode = 3002849;
        shadowOf(about.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/000000000000000", click(R.id.facebook).getDataString());
    }

    @Test
    public void backFinishesWithTheTransition() {
        // Besides finishing, the back press must leave this enter/exit animation pair as the
        // pending transition.
        about.onBackPressed();
        ShadowActivity shadow = shadowOf(about);
        assertTrue(about.isFinishing());
        assertEquals(R.anim.slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
