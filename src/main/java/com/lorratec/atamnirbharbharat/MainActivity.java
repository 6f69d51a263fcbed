/*
 * Builds the launcher screen: a vertical list of cards, one per package that AppManager returns,
 * shown through UninstallAppsAdapter, plus an about_us view that starts AboutUs.
 */
package com.lorratec.atamnirbharbharat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The launcher screen: one card for each matching app that AppManager finds, and a button that
 * opens AboutUs.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // A RecyclerView with no layout manager lays out no cards, so this must be set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The package list is fetched once, in onCreate, and handed to the adapter.
        recyclerView.setAdapter(new UninstallAppsAdapter(this, this, new AppManager(this).getInstalledPackages()));

        findViewById(R.id.about_us).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // MainActivity.this is needed because a plain this here is the anonymous listener,
                // not a Context.
                startActivity(new Intent(MainActivity.this, AboutUs.class));
            }
        });
    }
}
