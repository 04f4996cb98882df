/*
 * Converts an area amount typed by the user into every supported area unit and lists the results
 * in a table. onAttach loads the unit codes and their display names, and onActivityCreated fills
 * the input field and unit spinner and attaches both listeners. Picking a unit updates the shared
 * field unit, and typing a parsable number updates value; either change calls showUnitData, which
 * rebuilds the table with one addView row per unit code. Each row multiplies value by the pairwise
 * factor returned by conversion. The listeners read unitValue and unitDisplay, so onAttach must
 * have run before any of them fire.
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

public class Unit1Area extends Fragment {
    /**
     * Codes in unitValue are the strings conversion matches, and the names in unitDisplay label
     * the spinner and rows; the two arrays are used index by index as if aligned.
     */
    private String[] unitValue;
    private String[] unitDisplay;
    /**
     * value and unit are the current amount and source unit code, written by the listeners and
     * read by showUnitData.
     */
    private double value;
    private String unit;
    /**
     * These are exactly the codes conversion recognises; they serve as both codes and labels when
     * the resource array is empty.
     */
    private String[] defaultValue= {"cm2","m2","a","ha","km2","inch2","ft2","yd2","acre","pin"};

    /**
     * Each attach resets the amount to 1 and the source unit to m2 before the unit arrays are
     * loaded.
     */
    public void onAttach(Activity activity){
        super.onAttach(activity);
        value=1;
        unit="m2";
        unitValue = getResources().getStringArray(R.array.areaValue);
        unitDisplay = getResources().getStringArray(R.array.areaDesc);
        // Only unitValue's length is checked, so when areaValue is empty both arrays are replaced
        // and the labels become the raw codes, even if areaDesc has entries.
        if (unitValue.length==0){
            unitValue = new String[defaultValue.length];
            unitDisplay = new String[defaultValue.length];
            System.arraycopy(defaultValue, 0, unitValue, 0, defaultValue.length);
            System.arraycopy(defaultValue, 0, unitDisplay, 0, defaultValue.length);
        }
    }

    /**
     * The false argument inflates without attaching, leaving the fragment manager to add the view
     * to container.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.unit1_list, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // US symbols make the prefilled text use a dot separator, which Double.parseDouble in the
        // watcher can read back; for example, 1.5 is shown as "1.5".
        DecimalFormat df = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
        EditText area = getView().findViewById(R.id.textInput);
        // A zero amount is shown and converted as 1 when the view is built.
        if (value==0){ value=1; }
        area.setText(df.format(value));
        // The watcher is attached after setText, so the prefilled text does not trigger a table
        // build.
        area.addTextChangedListener(textInputTextWatcher);

        //Spinner element
        Spinner spinner = getView().findViewById(R.id.spinnerUnit);
        //Create an ArrayAdapter using a simple spinner layout and the unit names array
        ArrayAdapter adapter = new ArrayAdapter<>(getView().getContext(), android.R.layout.simple_spinner_item, unitDisplay);
        //Set layout to use when the list of choices appear
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Set Adapter to Spinner
        spinner.setAdapter(adapter);
        // The table is not drawn here; rows first appear when the spinner reports its selection
        // through onItemSelected.
        spinner.setOnItemSelectedListener(unitOnItemSelectedListener);
        // Finds unit's position in unitValue, and the last match wins; if unit is absent, index 0
        // is used. With the default codes, "m2" gives index 1.
        int idx=0;
        for(int i=0;i<unitValue.length;i++){
            if(unit.equals(unitValue[i])){ idx=i; }
        }
        spinner.setSelection(idx);
    }

    /**
     * Each call discards all rows and rebuilds them from value and unit, one per entry in
     * unitValue, including the selected unit itself with factor 1.
     */
    public void showUnitData(){
        TableLayout tableLayout = this.getView().findViewById(R.id.tableView);
        tableLayout.setBackgroundColor(Color.parseColor("#000000"));
        tableLayout.removeAllViews();
        tableLayout.setStretchAllColumns(true);
        for(int i=0;i<unitValue.length;i++) {
            addView(tableLayout,value,unit,unitValue[i],"#FFFFFF");
        }
    }

    // Factor converting one unit1 into unit2; 0 for unknown units
    public double conversion(String unit1, String unit2){
        // The outer branch picks unit1, and the inner tests return the multiplier for an amount in
        // unit1. For example, 3 ha times 2.471054 gives 7.413162 acre. The case-sensitive equals
        // means codes must match unitValue exactly.
        if(unit1.equals("cm2")){
            if(unit2.equals("cm2")){ return 1; }
            if(unit2.equals("m2")){ return 0.0001d; }
            if(unit2.equals("a")){ return 1e-06d; }
            if(unit2.equals("ha")){ return 1e-08d; }
            if(unit2.equals("km2")){ return 1e-10d; }
            if(unit2.equals("inch2")){ return 0.155d; }
            if(unit2.equals("ft2")){ return 0.00107639d; }
            if(unit2.equals("yd2")){ return 0.000119599d; }
            if(unit2.equals("acre")){ return 2.47e-08d; }
            if(unit2.equals("pin")){ return 3.025e-05d; }
        }
        else if(unit1.equals("m2")){
            if(unit2.equals("cm2")){ return 10000; }
            if(unit2.equals("m2")){ return 1; }
            if(unit2.equals("a")){ return 0.01d; }
            if(unit2.equals("ha")){ return 0.0001d; }
            if(unit2.equals("km2")){ return 1e-06d; }
            if(unit2.equals("inch2")){ return 1550.0031d; }
            if(unit2.equals("ft2")){ return 10.7639104d; }
            if(unit2.equals("yd2")){ return 1.19599005d; }
            if(unit2.equals("acre")){ return 0.000247d; }
            if(unit2.equals("pin")){ return 0.3025d; }
        }
        else if(unit1.equals("a")){
            if(unit2.equals("cm2")){ return 1000000; }
            if(unit2.equals("m2")){ return 100; }
            if(unit2.equals("a")){ return 1; }
            if(unit2.equals("ha")){ return 0.01d; }
            if(unit2.equals("km2")){ return 0.0001d; }
            if(unit2.equals("inch2")){ return 155000.31d; }
            if(unit2.equals("ft2")){ return 1076.39104d; }
            if(unit2.equals("yd2")){ return 119.599005d; }
            if(unit2.equals("acre")){ return 0.02471d; }
            if(unit2.equals("pin")){ return 30.25d; }
        }
        else if(unit1.equals("ha")){
            if(unit2.equals("cm2")){ return 100000000; }
            if(unit2.equals("m2")){ return 10000; }
            if(unit2.equals("a")){ return 100; }
            if(unit2.equals("ha")){ return 1; }
            if(unit2.equals("km2")){ return 0.01d; }
            if(unit2.equals("inch2")){ return 1.5500031e07d; }
            if(unit2.equals("ft2")){ return 107639.104d; }
            if(unit2.equals("yd2")){ return 11959.9005d; }
            if(unit2.equals("acre")){ return 2.471054d; }
            if(unit2.equals("pin")){ return 3025d; }
        }
        else if(unit1.equals("km2")){
            if(unit2.equals("cm2")){ return 10000000000d; }
            if(unit2.equals("m2")){ return 1000000d; }
            if(unit2.equals("a")){ return 10000d; }
            if(unit2.equals("ha")){ return 100d; }
            if(unit2.equals("km2")){ return 1d; }
            if(unit2.equals("inch2")){ return 1.5500031e09d; }
            if(unit2.equals("ft2")){ return 1.07639104e07d; }
            if(unit2.equals("yd2")){ return 1.19599005e06d; }
            if(unit2.equals("acre")){ return 247.1054d; }
            if(unit2.equals("pin")){ return 302500d; }
        }
        else if(unit1.equals("inch2")){
            if(unit2.equals("cm2")){ return 6.4516d; }
            if(unit2.equals("m2")){ return 0.00064516d; }
            if(unit2.equals("a")){ return 6.4516e-06d; }
            if(unit2.equals("ha")){ return 6.4516e-08d; }
            if(unit2.equals("km2")){ return 6.4516e-10d; }
            if(unit2.equals("inch2")){ return 1; }
            if(unit2.equals("ft2")){ return 0.006944d; }
            if(unit2.equals("yd2")){ return 0.000772d; }
            if(unit2.equals("acre")){ return 1.5942e-07d; }
            if(unit2.equals("pin")){ return 0.000195d; }
        }
        else if(unit1.equals("ft2")){
            if(unit2.equals("cm2")){ return 929.0304d; }
            if(unit2.equals("m2")){ return 0.09290304d; }
            if(unit2.equals("a")){ return 0.0009290304d; }
            if(unit2.equals("ha")){ return 9.290304e-06d; }
            if(unit2.equals("km2")){ return 9.290304e-08d; }
            if(unit2.equals("inch2")){ return 144d; }
            if(unit2.equals("ft2")){ return 1; }
            if(unit2.equals("yd2")){ return 0.111111d; }
            if(unit2.equals("acre")){ return 2.3e-05d; }
            if(unit2.equals("pin")){ return 0.028103d; }
        }
        else if(unit1.equals("yd2")){
            if(unit2.equals("cm2")){ return 8361.2736d; }
            if(unit2.equals("m2")){ return 0.83612736d; }
            if(unit2.equals("a")){ return 0.0083612736d; }
            if(unit2.equals("ha")){ return 8.3612736e-05d; }
            if(unit2.equals("km2")){ return 8.3612736e-07d; }
            if(unit2.equals("inch2")){ return 1296d; }
            if(unit2.equals("ft2")){ return 9d; }
            if(unit2.equals("yd2")){ return 1; }
            if(unit2.equals("acre")){ return 0.000207d; }
            if(unit2.equals("pin")){ return 0.252929d; }
        }
        else if(unit1.equals("acre")){
            if(unit2.equals("cm2")){ return 4.04685642e07d; }
            if(unit2.equals("m2")){ return 4046.85642d; }
            if(unit2.equals("a")){ return 40.4685642d; }
            if(unit2.equals("ha")){ return 0.404685642d; }
            if(unit2.equals("km2")){ return 0.00404685642d; }
            if(unit2.equals("inch2")){ return 6272640d; }
            if(unit2.equals("ft2")){ return 43560d; }
            if(unit2.equals("yd2")){ return 4840d; }
            if(unit2.equals("acre")){ return 1d; }
            if(unit2.equals("pin")){ return 1224.17407d; }
        }
        else if(unit1.equals("pin")){
            if(unit2.equals("cm2")){ return 33057.8512d; }
            if(unit2.equals("m2")){ return 3.30578512d; }
            if(unit2.equals("a")){ return 0.0330578512d; }
            if(unit2.equals("ha")){ return 0.000330578512d; }
            if(unit2.equals("km2")){ return 3.30578512e-06d; }
            if(unit2.equals("inch2")){ return 5123.97719d; }
            if(unit2.equals("ft2")){ return 35.583175d; }
            if(unit2.equals("yd2")){ return 3.953686d; }
            if(unit2.equals("acre")){ return 0.000817d; }
            if(unit2.equals("pin")){ return 1; }
        }
        // Reached when either code is unrecognised, including a known unit1 with an unknown unit2;
        // that row then shows 0.
        return 0;
    }

    /**
     * Appends one row to tableLayout showing v1 in unit u1 converted to u2, using colour c1 as the
     * row background. The row holds the amount in u1, the result and the unit name.
     */
    public void addView(TableLayout tableLayout,double v1,String u1,String u2,String c1){
        TableLayout.LayoutParams lpl = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams lpr = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        // The margin is in pixels. It leaves gaps through which the black table background set in
        // showUnitData shows between rows.
        lpl.bottomMargin = 8;
        TableRow row = new TableRow(getView().getContext());
        row.setLayoutParams(lpl);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setBackgroundColor(Color.parseColor(c1));
        // df0 and df1 share a pattern, and later patterns allow more fraction digits. These use
        // default-locale symbols, unlike the input field.
        DecimalFormat df0 = new DecimalFormat("#,###.######");
        DecimalFormat df1 = new DecimalFormat("#,###.######");
        DecimalFormat df2 = new DecimalFormat("#,###.########");
        DecimalFormat df3 = new DecimalFormat("#,###.##########");
        DecimalFormat df4 = new DecimalFormat("#,###.############");
        TextView f1 = new TextView(getView().getContext());
        // Smaller amounts get more fraction digits so they do not round to 0. For example, 0.00005
        // fails the 0.0001 test but passes 0.000001, so it uses df3 and shows "0.00005". Amounts
        // at or below 1e-8, including zero and negatives, fall back to df1, so 0.000000005 shows
        // as "0".
        if(v1>0.1){ f1.setText(df1.format(v1)+" "+u1+"  ="); }
        else if(v1>0.0001){ f1.setText(df2.format(v1)+" "+u1+"  ="); }
        else if(v1>0.000001){ f1.setText(df3.format(v1)+" "+u1+"  ="); }
        else if(v1>0.00000001){ f1.setText(df4.format(v1)+" "+u1+"  ="); }
        else{ f1.setText(df1.format(v1)+" "+u1+"  ="); }
        f1.setLayoutParams(lpr);
        f1.setGravity(Gravity.RIGHT);
        f1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        f1.setTypeface(null, Typeface.BOLD);
        TextView f2 = new TextView(getView().getContext());
        // An unknown unit pair makes the factor 0, so cv becomes 0.
        double cv=v1*conversion(u1,u2);
        // The result is never above the thresholds when it is zero or negative, so those values
        // use df4. For example, 1 m2 to cm2 gives exactly 10000, which is not above 10000, so df1
        // prints "10,000".
        if(cv>10000){ f2.setText(df0.format(cv)); }
        else if(cv>0.1){ f2.setText(df1.format(cv)); }
        else if(cv>0.0001){ f2.setText(df2.format(cv)); }
        else if(cv>0.000001){ f2.setText(df3.format(cv)); }
        else{ f2.setText(df4.format(cv)); }
        f2.setLayoutParams(lpr);
        f2.setGravity(Gravity.RIGHT);
        f2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        f2.setTypeface(null, Typeface.BOLD);
        // The label defaults to the code itself. The length check leaves the code in place when
        // unitDisplay is shorter than unitValue.
        String u3=u2;
        for(int i=0;i<unitValue.length;i++) {
            if(unitDisplay.length>i) {
                if (unitValue[i].equals(u2)) {
                    u3 = unitDisplay[i];
                    break;
                }
            }
        }
        TextView f3 = new TextView(getView().getContext());
        f3.setText("  "+u3);
        f3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        f3.setLayoutParams(lpr);
        // Columns are amount, result and unit name; their stretching is set by showUnitData.
        row.addView(f1);
        row.addView(f2);
        row.addView(f3);
        tableLayout.addView(row);
    }

    /**
     * Maps the spinner position to a code, relying on the adapter being built from unitDisplay in
     * the same order as unitValue.
     */
    Spinner.OnItemSelectedListener unitOnItemSelectedListener
            = new Spinner.OnItemSelectedListener()
    {
        public void onItemSelected(AdapterView<?> parent, View view ,int pos, long id){
            unit=unitValue[pos];
            showUnitData();
        }

        // With nothing selected, the previous unit and table stay as they are.
        public void onNothingSelected(AdapterView<?> parent){ }
    };

    /**
     * pStr holds the text captured in beforeTextChanged, so onTextChanged can tell whether the
     * content really changed.
     */
    TextWatcher textInputTextWatcher=new TextWatcher() {
        public String pStr;

        public void beforeTextChanged(CharSequence s, int start, int count, int after){
            pStr = String.valueOf(s);
        }
        public void onTextChanged(CharSequence s, int start, int before, int count){
            String cStr = String.valueOf(s);
            // Identical text skips reparsing and rebuilding the table.
            if(!cStr.equals(pStr)){
                // Text that cannot be parsed, such as an empty field, "-" or ".", leaves value and
                // the table unchanged. Typing "0" does set value to 0, giving a table of zeros,
                // because only onActivityCreated replaces zero with 1.
                try {
                    value = Double.parseDouble(cStr);
                    showUnitData();
                }catch (Exception e){ }
            }
        }
        // All work happens in onTextChanged, so nothing remains to do after the edit.
        public void afterTextChanged(Editable s){ }
    };
}
