/*
 * Shows one volume quantity converted into every unit in a list, as rows of a table under a number
 * field and a unit spinner. onAttach loads the unit codes and their labels, and onActivityCreated
 * fills the field and the spinner. Editing the field sets the shared value, and picking a spinner
 * entry sets the shared unit. Either change calls showUnitData, which clears the table and adds
 * one row per unit through addView, using the factor from conversion. The table methods call
 * getView(), so they only work once the fragment's view exists.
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

/**
 * Keeps one quantity (value in unit) as shared state; both listeners write it and every table
 * rebuild reads it.
 */
public class Unit1Volume extends Fragment {
    /**
     * The quantity the user typed, expressed in unit; onAttach sets it to 1.0.
     */
    private double value;
    /**
     * Unit code of the current quantity; it must be one of the codes conversion recognises, or
     * every row shows 0.
     */
    private String unit;
    /**
     * Unit codes in spinner order; the spinner position is used directly as an index here.
     */
    private String[] unitValue;
    /**
     * Labels shown in the spinner and in the table rows, matched to unitValue by position.
     */
    private String[] unitDisplay;

    /**
     * Fallback codes used as both codes and labels when the resource array is empty.
     */
    private String[] defaultValue = {"ml", "dl", "l", "kl", "cm3", "m3", "in3", "ft3", "yd3", "gal(UK)", "gal(US)", "bbl", "fl oz(US)", "cup"};



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each attach resets the quantity to 1 litre, so a re-attached fragment starts from 1 l
        // again.
        value = 1.0;
        unit = "l";
        unitValue = getResources().getStringArray(R.array.volumeValue);
        unitDisplay = getResources().getStringArray(R.array.volumeDesc);
        // Only an empty code array triggers the fallback; a labels array of a different length is
        // kept as loaded, and addView checks its length before indexing.
        if (unitValue.length == 0) {
            unitValue = new String[defaultValue.length];
            unitDisplay = new String[defaultValue.length];
            // The fallback fills both arrays with the same codes, so the rows then show raw codes
            // such as "gal(US)" as their labels.
            System.arraycopy(defaultValue, 0, unitValue, 0, defaultValue.length);
            System.arraycopy(defaultValue, 0, unitDisplay, 0, defaultValue.length);
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.unit1_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Double.parseDouble accepts neither grouping separators nor a comma as the decimal mark,
        // so the text is written without grouping and with a "." in every locale.
        DecimalFormat df = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
        EditText unitInput  = getView().findViewById(R.id.textInput);
        // A zero quantity is shown as 1 instead, so the first table never consists only of zeros.
        if (value == 0) value = 1.0;
        // The text is set before the watcher is attached, so this initial value does not go
        // through the parse and rebuild path.
        unitInput.setText(df.format(value));
        unitInput.addTextChangedListener(textInputTextWatcher);

        //Spinner
        Spinner spinner = getView().findViewById(R.id.spinnerUnit);
        // The spinner lists unitDisplay, so spinner position i corresponds to unitValue[i] only
        // while both arrays keep the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getView().getContext(), android.R.layout.simple_spinner_item,unitDisplay);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(unitOnItemSelectedListener);
        // If unit is not among the codes, pos stays 0 and the first unit is selected; if a code
        // repeats, the last match wins.
        int pos = 0 ;
        for (int i = 0 ; i < unitValue.length;i++) {
            if (unit.equals(unitValue[i]))
                pos = i;
        }
        // The table is not built here; the first rows come from the selection listener once the
        // spinner reports this selection.
        spinner.setSelection(pos);
    }


    AdapterView.OnItemSelectedListener unitOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        // Maps the chosen position back to a code and redraws every row in terms of the new source
        // unit, keeping the typed number. For example, 2 with "l" chosen shows 2000 ml.
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            unit = unitValue[pos];
            showUnitData();
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };



    /**
     * Rebuilds the whole table on every change instead of updating rows. The source unit is
     * included, so its row always shows the quantity itself with factor 1.
     */
    public void showUnitData() {
        TableLayout ll = getView().findViewById(R.id.tableView);
        // The table is black and each row is white with an 8-pixel bottom margin, so the black
        // shows as dividing lines between rows.
        ll.setBackgroundColor(Color.parseColor("#000000"));
        ll.removeAllViews();
        ll.setStretchAllColumns(true);
        for (int i = 0; i < unitValue.length; i++) {
            addView(ll, value, unit,unitValue[i], "#FFFFFF");
        }
    }

    /**
     * Returns the number to multiply a quantity in fromUnit by to get it in toUnit, looked up from
     * a fixed table per source unit. For example, 3 l to cup gives 3 × 4.0 = 12.
     */
    public double conversion(String fromUnit, String toUnit) {
        // Stays 0 when either code is unknown, which makes the row show 0 instead of throwing.
        double factor = 0;
        // ml and cm3 are treated as the same volume and share one branch; kl and m3 do the same
        // below.
        if (fromUnit.equals("ml") || fromUnit.equals("cm3")) {
            if (toUnit.equals("ml")) return 1;
            else if (toUnit.equals("dl")) return 0.01;
            else if (toUnit.equals("l")) return 0.001;
            else if (toUnit.equals("kl")) return 0.000001;
            else if (toUnit.equals("cm3")) return 1;
            else if (toUnit.equals("m3")) return 0.000001;
            else if (toUnit.equals("in3")) return 0.061023744;
            else if (toUnit.equals("ft3")) return 0.000035315;
            else if (toUnit.equals("yd3")) return 0.000001308;
            else if (toUnit.equals("gal(UK)")) return 0.000219969;
            else if (toUnit.equals("gal(US)")) return 0.000264172;
            else if (toUnit.equals("bbl")) return 0.00000629;
            else if (toUnit.equals("fl oz(US)")) return 0.033814023;
            else if (toUnit.equals("cup")) return 0.004;
        } else if (fromUnit.equals("dl")) {
            if (toUnit.equals("ml")) return 100;
            else if (toUnit.equals("dl")) return 1;
            else if (toUnit.equals("l")) return 0.1;
            else if (toUnit.equals("kl")) return 0.0001;
            else if (toUnit.equals("cm3")) return 100;
            else if (toUnit.equals("m3")) return 0.0001;
            else if (toUnit.equals("in3")) return 6.1023744;
            else if (toUnit.equals("ft3")) return 0.0035315;
            else if (toUnit.equals("yd3")) return 0.0001308;
            else if (toUnit.equals("gal(UK)")) return 0.0219969;
            else if (toUnit.equals("gal(US)")) return 0.0264172;
            else if (toUnit.equals("bbl")) return 0.000629;
            else if (toUnit.equals("fl oz(US)")) return 3.3814023;
            else if (toUnit.equals("cup")) return 0.4;
        } else if (fromUnit.equals("l")) {
            if (toUnit.equals("ml")) return 1000;
            else if (toUnit.equals("dl")) return 10;
            else if (toUnit.equals("l")) return 1;
            else if (toUnit.equals("kl")) return 0.001;
            else if (toUnit.equals("cm3")) return 1000;
            else if (toUnit.equals("m3")) return 0.001;
            else if (toUnit.equals("in3")) return 61.023744;
            else if (toUnit.equals("ft3")) return 0.035315;
            else if (toUnit.equals("yd3")) return 0.001308;
            else if (toUnit.equals("gal(UK)")) return 0.219969;
            else if (toUnit.equals("gal(US)")) return 0.264172;
            else if (toUnit.equals("bbl")) return 0.00629;
            else if (toUnit.equals("fl oz(US)")) return 33.814023;
            else if (toUnit.equals("cup")) return 4.0;
        } else if (fromUnit.equals("kl") || fromUnit.equals("m3")) {
            if (toUnit.equals("ml")) return 1000000;
            else if (toUnit.equals("dl")) return 10000;
            else if (toUnit.equals("l")) return 1000;
            else if (toUnit.equals("kl")) return 1;
            else if (toUnit.equals("cm3")) return 1000000;
            else if (toUnit.equals("m3")) return 1;
            else if (toUnit.equals("in3")) return 61023.7441;
            else if (toUnit.equals("ft3")) return 35.314667;
            else if (toUnit.equals("yd3")) return 1.307951;
            else if (toUnit.equals("gal(UK)")) return 219.969249;
            else if (toUnit.equals("gal(US)")) return 264.172052;
            else if (toUnit.equals("bbl")) return 6.289811;
            else if (toUnit.equals("fl oz(US)")) return 33814.0227;
            else if (toUnit.equals("cup")) return 4000;
        } else if (fromUnit.equals("in3")) {
            if (toUnit.equals("ml")) return 16.387064;
            else if (toUnit.equals("dl")) return 0.16387064;
            else if (toUnit.equals("l")) return 0.016387064;
            else if (toUnit.equals("kl")) return 0.000016387;
            else if (toUnit.equals("cm3")) return 16.387064;
            else if (toUnit.equals("m3")) return 0.000016387;
            else if (toUnit.equals("in3")) return 1;
            else if (toUnit.equals("ft3")) return 0.000579;
            else if (toUnit.equals("yd3")) return 0.0000214335;
            else if (toUnit.equals("gal(UK)")) return 0.003605;
            else if (toUnit.equals("gal(US)")) return 0.004329;
            else if (toUnit.equals("bbl")) return 0.000103;
            else if (toUnit.equals("fl oz(US)")) return 0.554113;
            else if (toUnit.equals("cup")) return 0.065548;
        } else if (fromUnit.equals("ft3")) {
            if (toUnit.equals("ml")) return 28316.8466;
            else if (toUnit.equals("dl")) return 283.168466;
            else if (toUnit.equals("l")) return 28.3168466;
            else if (toUnit.equals("kl")) return 0.02831685;
            else if (toUnit.equals("cm3")) return 28316.8466;
            else if (toUnit.equals("m3")) return 0.02831685;
            else if (toUnit.equals("in3")) return 1728;
            else if (toUnit.equals("ft3")) return 1;
            else if (toUnit.equals("yd3")) return 0.037037;
            else if (toUnit.equals("gal(UK)")) return 6.228835;
            else if (toUnit.equals("gal(US)")) return 7.480519;
            else if (toUnit.equals("bbl")) return 0.178108;
            else if (toUnit.equals("fl oz(US)")) return 957.506494;
            else if (toUnit.equals("cup")) return 113.267386;
        } else if (fromUnit.equals("yd3")) {
            if (toUnit.equals("ml")) return 764554.858;
            else if (toUnit.equals("dl")) return 7645.54858;
            else if (toUnit.equals("l")) return 764.554858;
            else if (toUnit.equals("kl")) return 0.764554858;
            else if (toUnit.equals("cm3")) return 764554.858;
            else if (toUnit.equals("m3")) return 0.764554858;
            else if (toUnit.equals("in3")) return 46656;
            else if (toUnit.equals("ft3")) return 27;
            else if (toUnit.equals("yd3")) return 1;
            else if (toUnit.equals("gal(UK)")) return 168.178558;
            else if (toUnit.equals("gal(US)")) return 201.974026;
            else if (toUnit.equals("bbl")) return 4.808905;
            else if (toUnit.equals("fl oz(US)")) return 25852.6753;
            else if (toUnit.equals("cup")) return 3058.21943;
        } else if (fromUnit.equals("gal(UK)")) {
            if (toUnit.equals("ml")) return 4546.08999;
            else if (toUnit.equals("dl")) return 45.4608999;
            else if (toUnit.equals("l")) return 4.54609;
            else if (toUnit.equals("kl")) return 0.004546;
            else if (toUnit.equals("cm3")) return 4546.08999;
            else if (toUnit.equals("m3")) return 0.004546;
            else if (toUnit.equals("in3")) return 277.419432;
            else if (toUnit.equals("ft3")) return 0.16054365;
            else if (toUnit.equals("yd3")) return 0.005946;
            else if (toUnit.equals("gal(UK)")) return 1;
            else if (toUnit.equals("gal(US)")) return 1.20094992;
            else if (toUnit.equals("bbl")) return 0.0285940458;
            else if (toUnit.equals("fl oz(US)")) return 153.72159;
            else if (toUnit.equals("cup")) return 18.18435995;
        } else if (fromUnit.equals("gal(US)")) {
            if (toUnit.equals("ml")) return 3785.41178;
            else if (toUnit.equals("dl")) return 37.8541178;
            else if (toUnit.equals("l")) return 3.78541178;
            else if (toUnit.equals("kl")) return 0.00378541178;
            else if (toUnit.equals("cm3")) return 3785.41178;
            else if (toUnit.equals("m3")) return 0.00378541178;
            else if (toUnit.equals("in3")) return 231;
            else if (toUnit.equals("ft3")) return 0.133681;
            else if (toUnit.equals("yd3")) return 0.004951;
            else if (toUnit.equals("gal(UK)")) return 0.832674;
            else if (toUnit.equals("gal(US)")) return 1;
            else if (toUnit.equals("bbl")) return 0.02381;
            else if (toUnit.equals("fl oz(US)")) return 128;
            else if (toUnit.equals("cup")) return 15.141647;
        } else if (fromUnit.equals("bbl")) {
            if (toUnit.equals("ml")) return 158987.295;
            else if (toUnit.equals("dl")) return 1589.87295;
            else if (toUnit.equals("l")) return 158.987295;
            else if (toUnit.equals("kl")) return 0.158987295;
            else if (toUnit.equals("cm3")) return 158987.295;
            else if (toUnit.equals("m3")) return 0.158987295;
            else if (toUnit.equals("in3")) return 9702;
            else if (toUnit.equals("ft3")) return 5.61458333;
            else if (toUnit.equals("yd3")) return 0.207947531;
            else if (toUnit.equals("gal(UK)")) return 34.9723159;
            else if (toUnit.equals("gal(US)")) return 42;
            else if (toUnit.equals("bbl")) return 1;
            else if (toUnit.equals("fl oz(US)")) return 5376;
            else if (toUnit.equals("cup")) return 635.94918;
        } else if (fromUnit.equals("fl oz(US)")) {
            if (toUnit.equals("ml")) return 29.5735296;
            else if (toUnit.equals("dl")) return 0.295735296;
            else if (toUnit.equals("l")) return 0.0295735296;
            else if (toUnit.equals("kl")) return 0.0000295735296;
            else if (toUnit.equals("cm3")) return 29.5735296;
            else if (toUnit.equals("m3")) return 0.0000295735296;
            else if (toUnit.equals("in3")) return 1.8046875;
            else if (toUnit.equals("ft3")) return 0.001044379;
            else if (toUnit.equals("yd3")) return 0.000038681;
            else if (toUnit.equals("gal(UK)")) return 0.006505267;
            else if (toUnit.equals("gal(US)")) return 0.0078125;
            else if (toUnit.equals("bbl")) return 0.000186;
            else if (toUnit.equals("fl oz(US)")) return 1;
            else if (toUnit.equals("cup")) return 0.118294;
        } else if (fromUnit.equals("cup")) {
            if (toUnit.equals("ml")) return 250;
            else if (toUnit.equals("dl")) return 2.5;
            else if (toUnit.equals("l")) return 0.25;
            else if (toUnit.equals("kl")) return 0.00025;
            else if (toUnit.equals("cm3")) return 250;
            else if (toUnit.equals("m3")) return 0.00025;
            else if (toUnit.equals("in3")) return 15.255936;
            else if (toUnit.equals("ft3")) return 0.008828667;
            else if (toUnit.equals("yd3")) return 0.000326988;
            else if (toUnit.equals("gal(UK)")) return 0.054992312;
            else if (toUnit.equals("gal(US)")) return 0.066043013;
            else if (toUnit.equals("bbl")) return 0.0015724527;
            else if (toUnit.equals("fl oz(US)")) return 8.45350568;
            else if (toUnit.equals("cup")) return 1;
        }
        // Reached only when no pair matched.
        return factor;
    }


    /**
     * Appends one row reading "<inValue> <inUnit> = <converted value> <label of outUnit>" to
     * layout. The number of decimals grows as the magnitude shrinks, so small results do not round
     * to 0.
     */
    public void addView(TableLayout layout, double inValue, String inUnit, String outUnit, String hexColor) {
        TableLayout.LayoutParams lp1;
        lp1 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams lp2 ;
        lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        lp1.bottomMargin = 8;
        TableRow tableRow = new TableRow(getView().getContext());
        tableRow.setLayoutParams(lp1);
        tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
        tableRow.setBackgroundColor(Color.parseColor(hexColor));
        // These patterns use the default locale, so grouping and the decimal mark here follow the
        // device's language. The input field uses US symbols instead.
        DecimalFormat df = new DecimalFormat("#,###.######");
        DecimalFormat df2 = new DecimalFormat("#,###.######");
        DecimalFormat df4 = new DecimalFormat("#,###.########");
        DecimalFormat df6 = new DecimalFormat("#,###.##########");
        DecimalFormat df8 = new DecimalFormat("#,###.############");
        TextView val1 = new TextView(getView().getContext());
        // Picks the number of decimals from the input size. For example, 0.05 is above 0.0001, so
        // df4 prints up to 8 decimals as 0.05. Zero and negative inputs fall through to df2 with 6
        // decimals.
        if (inValue > 0.1)
            val1.setText(df2.format(inValue) + " " + inUnit + "  =");
        else if (inValue > 0.0001)
            val1.setText(df4.format(inValue) + " " + inUnit + "  =");
        else if (inValue > 0.000001)
            val1.setText(df6.format(inValue) + " " + inUnit + "  =");
        else if (inValue > 0.00000001)
            val1.setText(df8.format(inValue) + " " + inUnit + "  =");
        else
            val1.setText(df2.format(inValue) + " " + inUnit + "  =");
        val1.setLayoutParams(lp2);
        val1.setGravity(Gravity.RIGHT);
        val1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
        val1.setTypeface(null, Typeface.BOLD);
        TextView val = new TextView(getView().getContext());
        // The factor is 0 for an unrecognised pair, so such a row shows 0 rather than failing.
        double outValue = inValue *  conversion(inUnit, outUnit) ;
        // The same tiers apply to the result, plus one more. Zero and negative results, and
        // anything up to 0.000001, use df8 with 12 decimals. For example, 1 ml to kl is 0.000001,
        // which is not above 0.000001, so df8 prints 0.000001.
        if (outValue > 10000.0) {
            val.setText(df.format(outValue));
        }
        else if (outValue > 0.1) {
            val.setText(df2.format(outValue));
        }
        else if (outValue > 0.0001) {
            val.setText(df4.format(outValue));
        }
        else if (outValue > 0.000001) {
            val.setText(df6.format(outValue));
        }
        else
            val.setText(df8.format(outValue));
        val.setLayoutParams(lp2);
        val.setGravity(Gravity.RIGHT);
        val.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        val.setTypeface(null, Typeface.BOLD);

        // Starts from the raw code so the row still has a label when outUnit has no entry in
        // unitDisplay.
        String strUnit = outUnit;
        for (int i = 0; i < unitValue.length; i++) {
            // Guards against a labels array shorter than the codes array; codes without a label
            // keep their raw code.
            if (unitDisplay.length > i)
                if (unitValue[i].equals(outUnit)) {
                    strUnit = unitDisplay[i];
                    break;
                }
        }
        TextView unit = new TextView(getView().getContext());
        unit.setText("  " + strUnit);
        unit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
        unit.setLayoutParams(lp2);
        tableRow.addView(val1);
        tableRow.addView(val);
        tableRow.addView(unit);
        layout.addView(tableRow);
    }

    /**
     * Parses the field on every edit and redraws the table, ignoring edits that leave the text the
     * same.
     */
    TextWatcher textInputTextWatcher = new TextWatcher() {
        public String pStr ;
        public void afterTextChanged(Editable s) {
        }
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            // Remembers the text before the edit, so onTextChanged can tell a real change from a
            // no-op replacement.
            pStr = String.valueOf(s);
        }
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            String str = String.valueOf(s);
            // An edit that produces identical text, such as replacing a character with itself,
            // does not cause a redraw.
            if (str.equals(pStr )) return;
            try {
                // Double.parseDouble accepts forms such as "1e3" and surrounding whitespace. It
                // throws on empty text, a lone "-" or ".", or a comma decimal mark.
                value = Double.parseDouble(str);
                // Runs only after a successful parse; on failure the catch leaves value and the
                // table as they were, so typing through "1." or clearing the field keeps the last
                // good result shown.
                showUnitData();
            }
            catch (Exception e) {
            }
        }
    };

}
