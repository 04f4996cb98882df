/*
 * Hosts a tab bar from the unit1 layout whose three tabs, tagged "Temp", "Time" and "Speed", show
 * Unit2Temp, Unit2Time and Unit2Speed in the tabcontentunit1 container.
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

public class Unit3 extends Fragment {

	private Context context;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.unit1, container, false);
		FragmentTabHost mTabHost = view.findViewById(android.R.id.tabhost);
		// setup must run before addTab; passing the child fragment manager makes this fragment own
		// the tab fragments.
		mTabHost.setup(view.getContext(), getChildFragmentManager(),
				R.id.tabcontentunit1);

		// Each tab fragment is created from its class with null arguments, so it starts from its
		// own defaults.
		mTabHost.addTab(mTabHost.newTabSpec("Temp").setIndicator("\ufffd]\ufffd\u01ad\ufffd\ufffd\ufffd"),
				Unit2Temp.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Time").setIndicator("\ufffd\ufffd\ufffd]\ufffd\u01a4\ufffd\ufffd\ufffd\ufffd\ufffd"),
				Unit2Time.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Speed").setIndicator("\ufffd\u023c\ufffd"),
				Unit2Speed.class, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
