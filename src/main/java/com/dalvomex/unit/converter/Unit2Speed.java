/*
 * Shows a speed converter: a text field for an amount, a spinner for the source unit, and a table
 * with one row per unit showing that amount converted. The fields value and unit hold the current
 * amount and source code and are shared by both listeners. The text watcher changes value and the
 * spinner listener changes unit, and each then calls showUnitData, which rebuilds every row
 * through addView and conversionValue. onAttach must run before onActivityCreated, because the
 * spinner adapter and the selection lookup read the unit arrays it loads.
 */
package com.dalvomex.unit.converter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Unit2Speed extends Fragment {
	/**
	 * Fallback unit codes, spelled exactly as the strings conversionValue compares against.
	 */
	private String[] defaultValue = {"m/s", "ft/s", "km/s", "m/min", "ft/min", "km/min", "km/hour", "mi/hour", "knot", "mach"};
	/**
	 * Unit codes passed to conversionValue. Spinner positions index this array while the spinner
	 * shows unitDisplay, so both arrays must list units in the same order.
	 */
	private String[] unitValue;
	private String[] unitDisplay;
	/**
	 * Amount last parsed from the text field, always read as being in the unit held by unit.
	 */
	private double value;
	private String unit;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		value = 1;
		// Starts at 1 "km". If no entry of unitValue equals "km", the lookup in onActivityCreated
		// leaves index 0, so the first unit is selected.
		unit = "km";
		unitValue = getResources().getStringArray(R.array.speedValue);
		unitDisplay = getResources().getStringArray(R.array.speedDesc);
		// Only unitValue is checked. When it is empty, both arrays get the codes, so each code
		// also serves as its own display name.
		if (unitValue.length == 0) {
			unitValue = new String[defaultValue.length];
			unitDisplay = new String[defaultValue.length];
			System.arraycopy(defaultValue, 0, unitValue, 0, defaultValue.length);
			System.arraycopy(defaultValue, 0, unitDisplay, 0, defaultValue.length);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.unit2_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The pattern gives at most six fraction digits, no grouping and a "." mark, so the text
		// parses back and the starting value 1 shows as "1".
		DecimalFormat df1 = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
		EditText inputText = getView().findViewById(R.id.textInput);
		// A zero amount is shown as 1 instead, so the table never opens on all zeros.
		if (value == 0)
			value = 1;
		inputText.setText(df1.format(value));
		// The watcher is attached after setText, so the starting text does not go through the
		// parse path.
		inputText.addTextChangedListener(textInputTextWatcher);

		Spinner spinner = getView().findViewById(R.id.spinnerUnit);

		// The spinner shows display names, but the listener maps the chosen position back into
		// unitValue, which is why the two arrays must line up.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getView().getContext(), android.R.layout.simple_spinner_item, unitDisplay);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
		spinner.setOnItemSelectedListener(unitOnItemSelectedListener);

		// Picks the position whose code equals unit. If several match, the last one wins; if none
		// match, it stays 0.
		int index = 0;
		for (int i = 0; i < unitValue.length; i++) {
			if (unit.equals(unitValue[i])) {
				index = i;
			}
		}
		// This selection makes the spinner call onItemSelected, and that call is what fills the
		// table for the first time.
		spinner.setSelection(index);

	}

	AdapterView.OnItemSelectedListener unitOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Stores the code rather than the display text, because conversionValue and the row
			// labels work on codes.
			unit = unitValue[position];
			showUnitData();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	TextWatcher textInputTextWatcher = new TextWatcher() {
		// Text from just before the edit, kept so onTextChanged can skip calls that leave the text
		// unchanged.
		public String pStr;

		public void afterTextChanged(Editable editable) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			pStr = String.valueOf(s);
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String cStr = String.valueOf(s);
			// Text that is not a number, such as "", "-" or ".", makes parseDouble throw. The
			// exception is swallowed, so value and the table keep their last good state until the
			// text parses again.
			if (!cStr.equals(pStr))
				try {
					value = Double.parseDouble(cStr);
					showUnitData();
				} catch (Exception e) {

				}
		}
	};

	public void showUnitData() {
		TableLayout tl = getView().findViewById(R.id.tableView);
		// The black background shows through the 8-unit bottom margin that addView gives each
		// white row, which draws lines between rows.
		tl.setBackgroundColor(Color.parseColor("#000000"));
		// Clears old rows first; otherwise each edit or selection would append another full set of
		// rows.
		tl.removeAllViews();
		tl.setStretchAllColumns(true);
		// One row per unit, including the source unit itself, whose row shows the amount
		// unchanged.
		for (int i = 0; i < unitValue.length; i++) {
			addView(tl, value, unit, unitValue[i], "#FFFFFF");
		}
	}

	public double conversion(String fromUnit, String toUnit) {

		return 0;
	}

	/**
	 * Finds the source block with string compares, then the target within it, and multiplies value
	 * by a fixed factor. Factors are built from metre, foot, mile and knot ratios times or divided
	 * by 60. Two codes that are equal return value as given.
	 */
	public double conversionValue(String fromUnit, String toUnit, double value) {
		if (fromUnit.equals("m/s")) {
			if (toUnit.equals("m/s")) {
				return value;
			} else if (toUnit.equals("ft/s")) {
				return value * 3.28083990;
			} else if (toUnit.equals("km/s")) {
				return value * 0.001;
			} else if (toUnit.equals("m/min")) {
				return value * 60;
			} else if (toUnit.equals("ft/min")) {
				return value * 3.28083990 * 60;
			} else if (toUnit.equals("km/min")) {
				return value * 0.001 * 60;
			} else if (toUnit.equals("km/hour")) {
				return value * 0.001 * 60 * 60;
			} else if (toUnit.equals("mi/hour")) {
				// Miles per metre times 3600 seconds per hour: 10 m/s gives 10 × 0.000621371192 ×
				// 3600 ≈ 22.369 mi/hour.
				return value * 0.000621371192 * 60 * 60;
			} else if (toUnit.equals("knot")) {
				return value * 1.943844;
			} else if (toUnit.equals("mach")) {
				// 0.0029411765 is about 1/340, the inverse of the 340 m/s factor used in the mach
				// block, so 340 m/s gives about 1 mach.
				return value * 0.0029411765;
			}

		} else if (fromUnit.equals("ft/s")) {
			if (toUnit.equals("m/s")) {
				return value * 0.3048;
			} else if (toUnit.equals("ft/s")) {
				return value;
			} else if (toUnit.equals("km/s")) {
				return value * 0.3048 * 0.001;
			} else if (toUnit.equals("m/min")) {
				return value * 0.3048 * 60;
			} else if (toUnit.equals("ft/min")) {
				return value * 60;
			} else if (toUnit.equals("km/min")) {
				return value * 0.001 * 0.3048 * 60;
			} else if (toUnit.equals("km/hour")) {
				return value * 0.001 * 0.3048 * 60 * 60;
			} else if (toUnit.equals("mi/hour")) {
				return value * 0.000189394 * 60 * 60;
			} else if (toUnit.equals("knot")) {
				return value * 0.592484;
			} else if (toUnit.equals("mach")) {
				return value * 0.000896470588;
			}
		} else if (fromUnit.equals("km/s")) {
			if (toUnit.equals("m/s")) {
				return value * 1000;
			} else if (toUnit.equals("ft/s")) {
				return value * 3.28083990 * 1000;
			} else if (toUnit.equals("km/s")) {
				return value;
			} else if (toUnit.equals("m/min")) {
				return value * 1000 * 60;
			} else if (toUnit.equals("ft/min")) {
				return value * 3.28083990 * 1000 * 60;
			} else if (toUnit.equals("km/min")) {
				return value * 60;
			} else if (toUnit.equals("km/hour")) {
				return value * 60 * 60;
			} else if (toUnit.equals("mi/hour")) {
				return value * 0.621371192 * 60 * 60;
			} else if (toUnit.equals("knot")) {
				return value * 1.943844 * 1000;
			} else if (toUnit.equals("mach")) {
				return value * 0.0029411765 * 1000;
			}
		} else if (fromUnit.equals("m/min")) {
			if (toUnit.equals("m/s")) {
				return value / 60;
			} else if (toUnit.equals("ft/s")) {
				return value * 3.28083990 / 60;
			} else if (toUnit.equals("km/s")) {
				return value * 0.001 / 60;
			} else if (toUnit.equals("m/min")) {
				return value;
			} else if (toUnit.equals("ft/min")) {
				return value * 3.28083990;
			} else if (toUnit.equals("km/min")) {
				return value * 0.001;
			} else if (toUnit.equals("km/hour")) {
				return value * 0.001 * 60;
			} else if (toUnit.equals("mi/hour")) {
				return value * 0.000621371192 * 60;
			} else if (toUnit.equals("knot")) {
				return value * 1.943844 / 60;
			} else if (toUnit.equals("mach")) {
				return value * 0.0029411765 / 60;
			}
		} else if (fromUnit.equals("ft/min")) {
			if (toUnit.equals("m/s")) {
				return value * 0.3048 / 60;
			} else if (toUnit.equals("ft/s")) {
				return value / 60;
			} else if (toUnit.equals("km/s")) {
				return value * 0.3048 * 0.001 / 60;
			} else if (toUnit.equals("m/min")) {
				return value * 0.3048;
			} else if (toUnit.equals("ft/min")) {
				return value;
			} else if (toUnit.equals("km/min")) {
				return value * 0.001 * 0.3048;
			} else if (toUnit.equals("km/hour")) {
				return value * 0.001 * 0.3048 * 60;
			} else if (toUnit.equals("mi/hour")) {
				return value * 0.000189394 * 60;
			} else if (toUnit.equals("knot")) {
				return value * 0.592484 / 60;
			} else if (toUnit.equals("mach")) {
				return value * 0.000896470588 / 60;
			}
		} else if (fromUnit.equals("km/min")) {
			if (toUnit.equals("m/s")) {
				return value * 1000 / 60;
			} else if (toUnit.equals("ft/s")) {
				return value * 3.28083990 * 1000 / 60;
			} else if (toUnit.equals("km/s")) {
				return value / 60;
			} else if (toUnit.equals("m/min")) {
				return value * 1000;
			} else if (toUnit.equals("ft/min")) {
				return value * 3.28083990 * 1000;
			} else if (toUnit.equals("km/min")) {
				return value;
			} else if (toUnit.equals("km/hour")) {
				return value * 60;
			} else if (toUnit.equals("mi/hour")) {
				return value * 0.621371192 * 60;
			} else if (toUnit.equals("knot")) {
				return value * 1.943844 * 1000 / 60;
			} else if (toUnit.equals("mach")) {
				return value * 0.0029411765 * 1000 / 60;
			}
		} else if (fromUnit.equals("km/hour")) {
			if (toUnit.equals("m/s")) {
				// Kilometres to metres, then per hour to per second: 36 km/hour gives 36 × 1000 /
				// 60 / 60 = 10 m/s.
				return value * 1000 / 60 / 60;
			} else if (toUnit.equals("ft/s")) {
				return value * 3.28083990 * 1000 / 60 / 60;
			} else if (toUnit.equals("km/s")) {
				return value / 60 / 60;
			} else if (toUnit.equals("m/min")) {
				return value * 1000 / 60;
			} else if (toUnit.equals("ft/min")) {
				return value * 3.28083990 * 1000 / 60;
			} else if (toUnit.equals("km/min")) {
				return value / 60;
			} else if (toUnit.equals("km/hour")) {
				return value;
			} else if (toUnit.equals("mi/hour")) {
				return value * 0.621371192;
			} else if (toUnit.equals("knot")) {
				return value * 1.943844 * 1000 / 60 / 60;
			} else if (toUnit.equals("mach")) {
				return value * 0.0029411765 * 1000 / 60 / 60;
			}
		} else if (fromUnit.equals("mi/hour")) {
			if (toUnit.equals("m/s")) {
				return value * 0.44704;
			} else if (toUnit.equals("ft/s")) {
				return value * 1.466667;
			} else if (toUnit.equals("km/s")) {
				return value * 0.44704 * 0.001;
			} else if (toUnit.equals("m/min")) {
				return value * 0.44704 * 60;
			} else if (toUnit.equals("ft/min")) {
				return value * 1.466667 * 60;
			} else if (toUnit.equals("km/min")) {
				return value * 0.44704 * 0.001 * 60;
			} else if (toUnit.equals("km/hour")) {
				return value * 0.44704 * 0.001 * 60 * 60;
			} else if (toUnit.equals("mi/hour")) {
				return value;
			} else if (toUnit.equals("knot")) {
				return value * 0.868976;
			} else if (toUnit.equals("mach")) {
				return value * 0.0013148235;
			}
		} else if (fromUnit.equals("knot")) {
			if (toUnit.equals("m/s")) {
				return value * 0.514444;
			} else if (toUnit.equals("ft/s")) {
				return value * 1.68781;
			} else if (toUnit.equals("km/s")) {
				return value * 0.514444 * 0.001;
			} else if (toUnit.equals("m/min")) {
				return value * 0.514444 * 60;
			} else if (toUnit.equals("ft/min")) {
				return value * 1.68781 * 60;
			} else if (toUnit.equals("km/min")) {
				return value * 0.514444 * 0.001 * 60;
			} else if (toUnit.equals("km/hour")) {
				return value * 0.514444 * 0.001 * 60 * 60;
			} else if (toUnit.equals("mi/hour")) {
				return value * 1.150779;
			} else if (toUnit.equals("knot")) {
				return value;
			} else if (toUnit.equals("mach")) {
				return value * 0.0015130717798366;
			}
		} else if (fromUnit.equals("mach")) {
			if (toUnit.equals("m/s")) {
				// Mach is converted as a fixed 340 m/s, and every other target in this block
				// scales that figure.
				return value * 340;
			} else if (toUnit.equals("ft/s")) {
				return value * 3.28083990 * 340;
			} else if (toUnit.equals("km/s")) {
				return value * 0.001 * 340;
			} else if (toUnit.equals("m/min")) {
				return value * 60 * 340;
			} else if (toUnit.equals("ft/min")) {
				return value * 3.28083990 * 60 * 340;
			} else if (toUnit.equals("km/min")) {
				return value * 0.001 * 60 * 340;
			} else if (toUnit.equals("km/hour")) {
				return value * 0.001 * 60 * 60 * 340;
			} else if (toUnit.equals("mi/hour")) {
				return value * 0.000621371192 * 60 * 60 * 340;
			} else if (toUnit.equals("knot")) {
				return value * 1.943844 * 340;
			} else if (toUnit.equals("mach")) {
				return value;
			}
		}
		// Reached when either code matches none of the branches, so such a unit's row shows 0.
		return 0;
	}

	/**
	 * Adds one row: the tv label with the source amount, the converted amount, then the display
	 * name of toUnit. If toUnit has no entry in unitDisplay, its code is shown instead.
	 */
	public void addView(TableLayout tl, double value, String fromUnit, String toUnit, String color) {
		String toUName = toUnit;
		for (int i = 0; i < unitValue.length; i++) {
			if (unitDisplay.length > i && unitValue[i].equals(toUnit)) {
				toUName = unitDisplay[i];
				break;
			}
		}

		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams row_param = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		// These formats use the device's default locale symbols, unlike the Locale.US format in
		// the input field. Grouping and decimal marks therefore follow the device, for example
		// 36000 shows as "36,000" under US symbols.
		DecimalFormat df1 = new DecimalFormat("#,###.######");
		DecimalFormat df2 = new DecimalFormat("#,###.######");
		DecimalFormat df3 = new DecimalFormat("#,###.########");
		DecimalFormat df4 = new DecimalFormat("#,###.##########");
		DecimalFormat df5 = new DecimalFormat("#,###.############");

		params.bottomMargin = 8;
		TableRow tr = new TableRow(getView().getContext());
		tr.setLayoutParams(params);
		tr.setGravity(Gravity.CENTER_HORIZONTAL);
		tr.setBackgroundColor(Color.parseColor(color));

		TextView tv = new TextView(getView().getContext());
		// More fraction digits for smaller amounts, so small values are not rounded to 0. For
		// example, 0.05 fails the 0.1 test, passes 0.0001 and uses df3 with eight digits, giving
		// "0.05".
		if (value > 0.1) {
			tv.setText(df2.format(value) + " " + fromUnit + "  =");
		} else if (value > 0.0001) {
			tv.setText(df3.format(value) + " " + fromUnit + "  =");
		} else if (value > 0.000001) {
			tv.setText(df4.format(value) + " " + fromUnit + "  =");
		} else if (value > 0.00000001) {
			tv.setText(df5.format(value) + " " + fromUnit + "  =");
		} else {
			// Zero, negative amounts and amounts at or below 1e-8 fall through to the six-digit
			// format.
			tv.setText(df2.format(value) + " " + fromUnit + "  =");
		}
		tv.setLayoutParams(row_param);
		tv.setGravity(Gravity.RIGHT);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tv.setTypeface(null, Typeface.BOLD);

		TextView tv2v = new TextView(getView().getContext());
		// Conversion uses the unit codes, while only the third cell shows the display name.
		double d = conversionValue(fromUnit, toUnit, value);
		// Same thresholds as the source amount, plus a branch above 10000. That branch uses df1,
		// which has the same six-digit pattern as df2, and anything at or below 1e-6, including 0,
		// takes the twelve-digit df5.
		if (d > 10000) {
			tv2v.setText(df1.format(d));
		} else if (d > 0.1) {
			tv2v.setText(df2.format(d));
		} else if (d > 0.0001) {
			tv2v.setText(df3.format(d));
		} else if (d > 0.000001) {
			tv2v.setText(df4.format(d));
		} else {
			tv2v.setText(df5.format(d));
		}
		tv2v.setLayoutParams(row_param);
		tv2v.setGravity(Gravity.RIGHT);
		tv2v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tv2v.setTypeface(null, Typeface.BOLD);

		TextView tv2 = new TextView(getView().getContext());
		tv2.setText("  " + toUName);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tv2.setLayoutParams(row_param);

		// Cells are added in reading order: the source amount with "=", the converted number, then
		// the target name.
		tr.addView(tv);
		tr.addView(tv2v);
		tr.addView(tv2);
		tl.addView(tr);
	}
}
