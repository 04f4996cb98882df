/*
 * Builds a screen with two tabs, Energy and Power, inside a FragmentTabHost inflated from the
 * unit4 layout. Each tab is backed by its fragment class, Unit4Energy or Unit4Power. The child
 * fragment manager creates those fragments and shows them in the tabcontentunit1 container.
 */
package com.dalvomex.unit.converter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

public class Unit4 extends Fragment{
    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.unit4, container, false);
        FragmentTabHost tabHost = view.findViewById(android.R.id.tabhost);
        // setup has to run before any addTab, because it supplies the context, the child fragment
        // manager and the container that each tab's fragment is placed into.
        tabHost.setup(view.getContext(),getChildFragmentManager(), R.id.tabcontentunit1);
        TabHost.TabSpec spec = tabHost.newTabSpec("Energy").setIndicator(getString(R.string.tabEnergy));
        tabHost.addTab(spec,Unit4Energy.class,null);
        spec = tabHost.newTabSpec("Power").setIndicator(getString(R.string.tabPower));
        tabHost.addTab(spec,Unit4Power.class,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
