/*
 * Shows a speed converter screen in which a number field and a unit spinner drive a table listing
 * the entered amount in every known unit. Unit codes and their labels are loaded from string-array
 * resources when the fragment attaches, with a built-in list of codes as a fallback. Field edits
 * and spinner changes both update the shared value and unit fields and then call showUnitData.
 * That method clears the table and adds one row per unit through addView, and each row gets its
 * number from conversionValue, a lookup of fixed factors keyed by the source and target codes.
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

public class Unit4Force extends Fragment {
    /**
     * Amount typed by the user, expressed in the unit held by the unit field; every table row
     * converts from this number.
     */
    private double value;
    /**
     * Unit codes used as keys for conversionValue; entries line up by index with unitDisplay,
     * which holds the labels shown in the spinner and the table.
     */
    private String[] unitValue;
    private String[] unitDisplay;
    /**
     * Code of the currently selected source unit; it must match one of the strings compared in
     * conversionValue, or every row converts to 0.
     */
    private String unit;
    /**
     * Fallback codes used only when the resource array is empty; they are also exactly the codes
     * conversionValue recognises.
     */
    private String[] defaultValue = new String[]{"m/s", "ft/s","km/s","m/min","ft/min", "km/min", "km/hour", "mi/hour","knot","mach"};

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        value = 1;
        // If no entry in unitValue equals this starting code, the spinner selection loop in
        // onActivityCreated leaves position 0, so the first listed unit becomes the source.
        unit="km";
        unitValue = getResources().getStringArray(R.array.speedValue);
        unitDisplay = getResources().getStringArray(R.array.speedDesc);
        // Only the code array is checked; a non-empty code array keeps whatever label array the
        // resources give, and addView copes with labels running short.
        if (unitValue.length==0) {
            unitValue = new String[defaultValue.length];
            unitDisplay = new String[defaultValue.length];
            // Both arrays get the same codes, so without resources the labels shown are the raw
            // codes such as "km/hour".
            System.arraycopy(defaultValue, 0, unitValue, 0, defaultValue.length);
            System.arraycopy(defaultValue, 0, unitDisplay, 0, defaultValue.length);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must provide textInput, spinnerUnit and tableView, because later
        // methods look them up by id and dereference them directly.
        return inflater.inflate(R.layout.unit2_list, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows up to six decimals with no grouping and a "." mark, so 1 is shown as "1" and
        // 1234.5 as "1234.5".
        DecimalFormat decimalFormat = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
        EditText inputText = getView().findViewById(R.id.textInput);
        // A zero amount would make every row zero, so the field is seeded with 1 instead.
        if (this.value == 0.0) {
            this.value = 1.0;
        }
        inputText.setText(decimalFormat.format(value));

        // The watcher is attached after the initial setText, so filling the field here does not
        // run a parse and redraw.
        inputText.addTextChangedListener(textInputTextWatcher);

        Spinner spinnerUnit = getView().findViewById(R.id.spinnerUnit);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getView().getContext(),
                android.R.layout.simple_spinner_item, unitDisplay);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUnit.setAdapter(adapter);
        spinnerUnit.setOnItemSelectedListener(unitOnItemSelectedListener);
        // The loop has no break, so with duplicate codes the last match wins; with no match pos
        // stays 0.
        int pos = 0;
        for (int i = 0; i < this.unitValue.length; i++) {
            if (this.unit.equals(this.unitValue[i])) {
                pos = i;
            }
        }
        // The listener is already set, so the table is drawn by the selection callback rather than
        // directly here.
        spinnerUnit.setSelection(pos);

    }

    AdapterView.OnItemSelectedListener unitOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // The spinner position indexes the label list, and the code is read from the same
            // index in unitValue, relying on the two arrays being parallel.
            unit = unitValue[position];
            showUnitData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    TextWatcher textInputTextWatcher = new TextWatcher(){
        // Holds the field text captured just before each edit, so onTextChanged can tell a real
        // change from a no-op.
        public String pStr;
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            pStr= String.valueOf(s);
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str=String.valueOf(s);
            // An edit that leaves the text identical is ignored, which avoids redrawing the table
            // for nothing.
            if (!str.equals(pStr)) {
                // Text such as "2.5" gives 2.5 and redraws; empty text, "-" or "." makes
                // parseDouble throw, the exception is swallowed, and the table keeps showing the
                // last valid amount.
                try {
                    value=Double.parseDouble(str);
                    showUnitData();
                }
                catch (Exception e)  {
                }

            }
        }
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Rebuilds the whole result table from the value and unit fields; it dereferences getView(),
     * so it must only run while the fragment's view exists.
     */
    public void showUnitData() {

        TableLayout tableLayout = getView().findViewById(R.id.tableView);
        // Rows are white and have a bottom margin, so this black background shows through as thin
        // separator lines between them.
        tableLayout.setBackgroundColor(Color.parseColor("#000000"));
        // Clearing first stops rows from piling up, since every edit or selection calls this
        // again.
        tableLayout.removeAllViews();
        tableLayout.setStretchAllColumns(true);

        // One row per code, including the selected unit itself, which converts at factor 1 and so
        // echoes the input.
        for (int i = 0; i < this.unitValue.length; i++) {
            addView(tableLayout, this.value, this.unit, this.unitValue[i],"#FFFFFF");
        }
    }

    public double conversion(String fromUnit, String unitTo) {
        return 0.0;
    }


    /**
     * Picks the branch for fromUnit, then the target, and multiplies by a fixed factor. For
     * example, 1 m/s to km/hour is 1 * 0.001 * 60 * 60 = 3.6. Matching is exact and
     * case-sensitive, and any pair not listed falls through to 0.0.
     */
    public double conversionValue(String fromUnit, String unitTo, double value) {
        if (fromUnit.equals("m/s")) {
            if (unitTo.equals("m/s"))
                return value * 1;
            else if (unitTo.equals("ft/s"))
                return value * 3.2808399;
            else if (unitTo.equals("km/s"))
                return value * 0.001;
            else if (unitTo.equals("m/min"))
                return value * 60;
            else if (unitTo.equals("ft/min"))
                return value * 3.2808399 * 60;
            else if (unitTo.equals("km/min"))
                return value * 0.001 * 60;
            else if (unitTo.equals("km/hour"))
                return value * 0.001 * 60 * 60;
            else if (unitTo.equals("mi/hour"))
                return value * 0.000621371192 * 60 * 60;
            else if (unitTo.equals("knot"))
                return value * 1.943844;
            else if (unitTo.equals("mach"))
                return value * 0.0029411765;
        } else if (fromUnit.equals("ft/s")) {
            // Feet are converted with 0.3048 metres per foot wherever a metric target is reached
            // from ft/s.
            if (unitTo.equals("m/s"))
                return value * 1 * 0.3048;
            else if (unitTo.equals("ft/s"))
                return value * 1;
            else if (unitTo.equals("km/s"))
                return value * 0.3048 * 0.001;
            else if (unitTo.equals("m/min"))
                return value * 0.3048 * 60;
            else if (unitTo.equals("ft/min"))
                return value * 60;
            else if (unitTo.equals("km/min"))
                return value * 0.001 * 0.3048 * 60;
            else if (unitTo.equals("km/hour"))
                return value * 0.001 * 0.3048 * 60 * 60;
            else if (unitTo.equals("mi/hour"))
                return value * 0.000189394 * 60 * 60;
            else if (unitTo.equals("knot"))
                return value * 1 * 0.592484;
            else if (unitTo.equals("mach"))
                return value * 1 * 0.000896470588;
        } else if (fromUnit.equals("km/s")) {
            if (unitTo.equals("m/s"))
                return value * 1000;
            else if (unitTo.equals("ft/s"))
                return value * 3.2808399 * 1000;
            else if (unitTo.equals("km/s"))
                return value * 1;
            else if (unitTo.equals("m/min"))
                return value * 1000 * 60;
            else if (unitTo.equals("ft/min"))
                return value * 3.2808399 * 1000 * 60;
            else if (unitTo.equals("km/min"))
                return value * 60;
            else if (unitTo.equals("km/hour"))
                return value * 60 * 60;
            else if (unitTo.equals("mi/hour"))
                return value * 0.621371192 * 60 * 60;
            else if (unitTo.equals("knot"))
                return value * 1.943844 * 1000;
            else if (unitTo.equals("mach"))
                return value * 0.0029411765 * 1000;
        } else if (fromUnit.equals("m/min")) {
            // Per-minute sources reuse the per-second factors divided by 60; for example, 60 m/min
            // to m/s is 60 * 1 / 60 = 1.
            if (unitTo.equals("m/s"))
                return value * 1 / 60;
            else if (unitTo.equals("ft/s"))
                return value * 1 * 3.2808399 / 60;
            else if (unitTo.equals("km/s"))
                return value * 0.001 / 60;
            else if (unitTo.equals("m/min"))
                return value * 1;
            else if (unitTo.equals("ft/min"))
                return value * 3.2808399;
            else if (unitTo.equals("km/min"))
                return value * 0.001;
            else if (unitTo.equals("km/hour"))
                return value * 0.001 * 60;
            else if (unitTo.equals("mi/hour"))
                return value * 0.000621371192 * 60;
            else if (unitTo.equals("knot"))
                return value * 1 * 1.943844 / 60;
            else if (unitTo.equals("mach"))
                return value * 0.0029411765 / 60;
        } else if (fromUnit.equals("ft/min")) {
            if (unitTo.equals("m/s"))
                return value * 0.3048 / 60;
            else if (unitTo.equals("ft/s"))
                return value / 60;
            else if (unitTo.equals("km/s"))
                return value * 0.3048 * 0.001 / 60;
            else if (unitTo.equals("m/min"))
                return value * 1 * 0.3048;
            else if (unitTo.equals("ft/min"))
                return value * 1;
            else if (unitTo.equals("km/min"))
                return value * 0.001 * 0.3048;
            else if (unitTo.equals("km/hour"))
                return value * 0.001 * 0.3048 * 60;
            else if (unitTo.equals("mi/hour"))
                return value * 0.000189394 * 60;
            else if (unitTo.equals("knot"))
                return value * 0.592484 / 60;
            else if (unitTo.equals("mach"))
                return value * 0.000896470588 / 60;
        } else if (fromUnit.equals("km/min")) {
            if (unitTo.equals("m/s"))
                return value * 1000 / 60;
            else if (unitTo.equals("ft/s"))
                return value * 3.2808399 * 1000 / 60;
            else if (unitTo.equals("km/s"))
                return value / 60;
            else if (unitTo.equals("m/min"))
                return value * 1000;
            else if (unitTo.equals("ft/min"))
                return value * 3.2808399 * 1000;
            else if (unitTo.equals("km/min"))
                return value * 1;
            else if (unitTo.equals("km/hour"))
                return value * 60;
            else if (unitTo.equals("mi/hour"))
                return value * 0.621371192 * 60;
            else if (unitTo.equals("knot"))
                return value * 1.943844 * 1000 / 60;
            else if (unitTo.equals("mach"))
                return value * 0.0029411765 * 1000 / 60;
        } else if (fromUnit.equals("km/hour")) {
            // Hour-based metric targets divide by 60 twice; for example, 36 km/hour to m/s is 36 *
            // 1000 / 60 / 60 = 10.
            if (unitTo.equals("m/s"))
                return value * 1000 / 60 / 60;
            else if (unitTo.equals("ft/s"))
                return value * 3.2808399 * 1000 / 60 / 60;
            else if (unitTo.equals("km/s"))
                return value / 60 / 60;
            else if (unitTo.equals("m/min"))
                return value * 1000 / 60;
            else if (unitTo.equals("ft/min"))
                return value * 3.2808399 * 1000 / 60;
            else if (unitTo.equals("km/min"))
                return value / 60;
            else if (unitTo.equals("km/hour"))
                return value;
            else if (unitTo.equals("mi/hour"))
                return value * 0.621371192;
            else if (unitTo.equals("knot"))
                return value * 1.943844 * 1000 / 60 / 60;
            else if (unitTo.equals("mach"))
                return value * 0.0029411765 * 1000 / 60 / 60;
        } else if (fromUnit.equals("mi/hour")) {
            // Metric targets from mi/hour are built from 0.44704 m/s per mi/hour, scaled by 0.001
            // for km and by 60 per minute.
            if (unitTo.equals("m/s"))
                return value * 0.44704;
            else if (unitTo.equals("ft/s"))
                return value * 1.466667;
            else if (unitTo.equals("km/s"))
                return value * 0.44704 * 0.001;
            else if (unitTo.equals("m/min"))
                return value * 0.44704 * 60;
            else if (unitTo.equals("ft/min"))
                return value * 1.466667 * 60;
            else if (unitTo.equals("km/min"))
                return value * 0.44704 * 0.001 * 60;
            else if (unitTo.equals("km/hour"))
                return value * 0.44704 * 0.001 * 60 * 60;
            else if (unitTo.equals("mi/hour"))
                return value;
            else if (unitTo.equals("knot"))
                return value * 0.868976;
            else if (unitTo.equals("mach"))
                return value * 0.0013148235;
        } else if (fromUnit.equals("knot")) {
            // Knot targets are built from 0.514444 m/s per knot, with the same km and minute
            // scaling as the mi/hour branch.
            if (unitTo.equals("m/s"))
                return value * 0.514444;
            else if (unitTo.equals("ft/s"))
                return value * 1.68781;
            else if (unitTo.equals("km/s"))
                return value * 0.514444 * 0.001;
            else if (unitTo.equals("m/min"))
                return value * 0.514444 * 60;
            else if (unitTo.equals("ft/min"))
                return value * 1.68781 * 60;
            else if (unitTo.equals("km/min"))
                return value * 0.514444 * 0.001 * 60;
            else if (unitTo.equals("km/hour"))
                return value * 0.514444 * 0.001 * 60 * 60;
            else if (unitTo.equals("mi/hour"))
                return value * 1.150779;
            else if (unitTo.equals("knot"))
                return value;
            else if (unitTo.equals("mach"))
                return value * 0.0015130717798366;
        } else if (fromUnit.equals("mach")) {
            // Mach is treated as a fixed 340 m/s, so every target here is the m/s factor times
            // 340.
            if (unitTo.equals("m/s"))
                return value * 340;
            else if (unitTo.equals("ft/s"))
                return value * 3.2808399 * 340;
            else if (unitTo.equals("km/s"))
                return value * 0.001 * 340;
            else if (unitTo.equals("m/min"))
                return value * 60 * 340;
            else if (unitTo.equals("ft/min"))
                return value * 3.2808399 * 60 * 340;
            else if (unitTo.equals("km/min"))
                return value * 0.001 * 60 * 340;
            else if (unitTo.equals("km/hour"))
                return value * 0.001 * 60 * 60 * 340;
            else if (unitTo.equals("mi/hour"))
                return value * 0.000621371192 * 60 * 60 * 340;
            else if (unitTo.equals("knot"))
                return value * 1.943844 * 340;
            else if (unitTo.equals("mach"))
                return value;
        }
        // Reached for any unknown source code or target code, so an unrecognised unit shows as 0
        // in its row.
        return 0.0;
    }



    /**
     * Appends one row of three cells: the source amount and code followed by "=", the converted
     * number, and the target label.
     */
    public void addView(TableLayout tableLayout, double value, String fromUnit,
                        String unitTo, String bgColor) {
        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams llp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        // The margin is in raw pixels, not dp, and forms the dark gap below each row.
        lp.bottomMargin = 8;

        TableRow row = new TableRow(getView().getContext());
        row.setLayoutParams(lp);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setBackgroundColor(Color.parseColor(bgColor));


        // No locale is passed, so grouping and decimal marks follow the device locale, unlike the
        // US-formatted input field. The pattern differences lie only in how many decimals are
        // kept: 6, 6, 8, 10 or 12.
        DecimalFormat DFM1 = new DecimalFormat("#,###.######");
        DecimalFormat DFM2 = new DecimalFormat("#,###.######");
        DecimalFormat DFM3 = new DecimalFormat("#,###.########");
        DecimalFormat DFM4 = new DecimalFormat("#,###.##########");
        DecimalFormat DFM5 = new DecimalFormat("#,###.############");

        TextView fromUnitText = new TextView(getView().getContext());
        // Smaller amounts get more decimals so they do not round away; for example, 0.00005 is
        // below 0.0001 but above 0.000001, so it uses ten decimals and prints "0.00005".
        if (value > 0.1)
            fromUnitText.setText(DFM2.format(value) + " " + fromUnit + "  =");
        else if (value > 0.0001)
            fromUnitText.setText(DFM3.format(value) + " " + fromUnit + "  =");
        else if (value > 0.000001)
            fromUnitText.setText(DFM4.format(value) + " " + fromUnit + "  =");
        else if (value > 0.00000001)
            fromUnitText.setText(DFM5.format(value) + " " + fromUnit + "  =");
        else
            fromUnitText.setText(DFM2.format(value) + " " + fromUnit + "  =");

        fromUnitText.setLayoutParams(llp);
        fromUnitText.setGravity(Gravity.RIGHT);
        fromUnitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        fromUnitText.setTypeface(null, Typeface.BOLD);

        TextView valueText = new TextView(getView().getContext());
        // Converted with the same value and source unit for every row; only unitTo differs from
        // one row to the next.
        double newResult = conversionValue(fromUnit, unitTo, value);

        // Results above 10000 use DFM1, which has the same six-decimal pattern as DFM2, so
        // grouping such as "12,345.6" comes from the pattern; zero and negative results reach the
        // final branch and use twelve decimals.
        if (newResult > 10000)
            valueText.setText(DFM1.format(newResult));
        else if (newResult > 0.1)
            valueText.setText(DFM2.format(newResult));
        else if (newResult > 0.0001)
            valueText.setText(DFM3.format(newResult));
        else if (newResult > 0.000001)
            valueText.setText(DFM4.format(newResult));
        else
            valueText.setText(DFM5.format(newResult));
        valueText.setLayoutParams(llp);
        valueText.setGravity(Gravity.RIGHT);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        valueText.setTypeface(null, Typeface.BOLD);


        // Looks up the label for the target code, taking the first match; if the label array is
        // too short or has no entry, the raw code is shown instead.
        String unitName = unitTo;
        for (int i = 0; i < unitValue.length; i++) {
            if (unitDisplay.length > i && unitValue[i].equals(unitTo)) {
                unitName = unitDisplay[i];
                break;
            }
        }
        TextView unitToText = new TextView(getView().getContext());
        // The leading spaces separate the label from the right-aligned number in the cell before
        // it.
        unitToText.setText("  " + unitName);
        unitToText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        unitToText.setLayoutParams(llp);


        row.addView(fromUnitText);
        row.addView(valueText);
        row.addView(unitToText);

        // Rows are appended in call order, so the table lists units in the same order as
        // unitValue.
        tableLayout.addView(row);
    }
}
