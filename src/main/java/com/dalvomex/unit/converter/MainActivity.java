/*
 * Builds the top-level screen: onCreate inflates the unit1 layout, points its FragmentTabHost at
 * the activity's fragment manager and the tabcontentunit1 container, then adds one tab for each
 * converter group.
 */
package com.dalvomex.unit.converter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

/**
 * The launcher activity: a tab host whose tabs are the converter groups Unit1, Unit2 and Unit4.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit1);
        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        // setup has to run before addTab, because addTab needs the tab widget and content area
        // that setup finds. The tags given here are the ones the tests switch tabs and look up
        // fragments by.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tabcontentunit1);
        tabHost.addTab(tabHost.newTabSpec("Unit1").setIndicator(getString(R.string.tabUnit1)),Unit1.class,null);
        tabHost.addTab(tabHost.newTabSpec("Unit2").setIndicator(getString(R.string.tabUnit2)),Unit2.class,null);
        tabHost.addTab(tabHost.newTabSpec("Unit4").setIndicator(getString(R.string.tabUnit4)),Unit4.class,null);
    }
}
