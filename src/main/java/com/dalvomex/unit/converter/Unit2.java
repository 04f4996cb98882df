/*
 * Hosts three nested tabs for temperature, time and speed, each showing its own child fragment in
 * the tabcontentunit1 area of the inflated layout.
 */
package com.dalvomex.unit.converter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

public class Unit2 extends Fragment {
    private Context          context;


    @Override
    public void onAttach(Activity activity) {super.onAttach(activity);


    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.unit1, container, false);
        final FragmentTabHost tabHost = v.findViewById(android.R.id.tabhost);
        // setup must run before any addTab call; passing the child fragment manager ties the tab
        // fragments to this fragment.
        tabHost.setup(v.getContext(), getChildFragmentManager(), R.id.tabcontentunit1);
        tabHost.addTab(tabHost.newTabSpec("Temp").setIndicator(getString(R.string.tabTempature)),Unit2Temp.class,null);
        tabHost.addTab(tabHost.newTabSpec("Time").setIndicator(getString(R.string.tabTime)),Unit2Time.class, null);
        tabHost.addTab(tabHost.newTabSpec("Speed").setIndicator(getString(R.string.tabSpeed)),Unit2Speed.class,null);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
