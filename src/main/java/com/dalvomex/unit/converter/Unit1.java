package com.dalvomex.unit.converter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

public class Unit1 extends Fragment {

    /**
     * Hosts the length, area, volume and weight converters as tabs. The child fragment manager
     * keeps each tab fragment nested inside this fragment, and the tab content goes into
     * tabcontentunit1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.unit1, container, false);
        final FragmentTabHost tabHost = v.findViewById(android.R.id.tabhost);
        tabHost.setup(v.getContext(), getChildFragmentManager(), R.id.tabcontentunit1);
        tabHost.addTab(tabHost.newTabSpec("Length").setIndicator(getString(R.string.tabLength)),Unit1Length.class,null);
        tabHost.addTab(tabHost.newTabSpec("Area").setIndicator(getString(R.string.tabArea)),Unit1Area.class,null);
        tabHost.addTab(tabHost.newTabSpec("Volume").setIndicator(getString(R.string.tabVolume)),Unit1Volume.class,null);
        tabHost.addTab(tabHost.newTabSpec("Weight").setIndicator(getString(R.string.tabWeight)),Unit1Weight.class,null);
        return v;
    }
}
