/*
 * Shows a screen with three buttons that each launch an outside activity (a social page, a website
 * and an email composer), and plays a slide animation when leaving by Back. Each listener builds
 * an ACTION_VIEW or ACTION_SEND intent and hands it to startActivity, so the system decides which
 * app answers.
 */
package com.lorratec.atamnirbharbharat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The Facebook button opens the page in the browser if the Facebook app is not installed.
 */
@SuppressLint("NewApi")
public class AboutUs extends Activity {
    /**
     * Serves both as the href wrapped into the app URI and as the plain web fallback, so changing
     * it changes both paths.
     */
    String facebookUrl = "https://www.facebook.com/VendorPage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);

        final Button emailButton = findViewById(R.id.email);
        Button facebookButton = findViewById(R.id.facebook);

        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // getPackageInfo throws NameNotFoundException when com.facebook.katana is not
                    // installed, and that exception is what routes control to the browser fallback
                    // in the catch.
                    int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                    // Installs with a version code of 3002850 or above get the facewebmodal URI
                    // wrapping the web address. Older installs get the fixed page URI instead.
                    if (versionCode >= 3002850)  {
                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
                }
            }
        });

        final Button websiteButton = findViewById(R.id.website);

        websiteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.vendor.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String data = "Dear Vendor Team";
                final Intent mail_int = new Intent(Intent.ACTION_SEND);
                mail_int.setType("message/rfc822");
                mail_int.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@vendor.example"});

                mail_int.putExtra(Intent.EXTRA_TEXT, data);
                // A null title leaves the chooser title to the system. The chooser offers the apps
                // that accept the message/rfc822 type.
                Intent intent = Intent.createChooser(mail_int, null);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so it replaces the default
        // exit transition. On JELLY_BEAN and below no custom animation is applied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

}
