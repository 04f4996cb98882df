/*
 * Shows one length typed by the user converted into every unit of a list, as one table row per
 * unit. onAttach sets the start value 1 and unit "m" and loads unit codes and display names from
 * resources. onActivityCreated fills the text field and the spinner and hooks their listeners.
 * Each parsed edit and each spinner selection calls showUnitData, which clears the table and adds
 * one row per unit through addView. addView multiplies the value by the factor from conversion and
 * formats both numbers with a precision chosen by their size.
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

public class Unit1Length extends Fragment {
    /**
     * The number from the text field, read as a quantity of the current unit.
     */
    private double value;
    /**
     * Code of the source unit; conversion only gives a non-zero factor for the nine codes it
     * knows.
     */
    private String unit;
    /**
     * Unit codes passed to conversion; unitDisplay holds their display names at the same index.
     */
    private String[] unitValue;
    private String[] unitDisplay;

    // length unit
    private String[] defaultValue = new String[] {"mm", "cm", "dm", "m", "km", "inch", "ft", "yd", "mile"};

    /**
     * Runs on each attach, so value and unit go back to 1 and "m" instead of keeping an earlier
     * entry.
     */
    public void onAttach(Activity activity) {super.onAttach(activity);
        value = 1.0;
        unit = "m";
        // load various unit in
        unitValue = getResources().getStringArray(R.array.lengthValue);
        unitDisplay = getResources().getStringArray(R.array.lengthDesc);
        // Only an empty code array triggers the fallback; both arrays then become copies of
        // defaultValue, so each code is also its own display name and the indexes line up.
        if (unitValue.length == 0) {
            unitValue = new String[defaultValue.length];
            unitDisplay = new String[defaultValue.length];
            System.arraycopy(defaultValue, 0, unitValue, 0, defaultValue.length);
            System.arraycopy(defaultValue, 0, unitDisplay, 0, defaultValue.length);
        }
    }

    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.unit1_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // At most six decimals, no grouping and a "." mark, so parseDouble reads the text back and
        // 1.0 appears as "1".
        DecimalFormat df = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
        // init input area
        EditText inputArea = getView().findViewById(R.id.textInput);
        // init default value
        if (value == 0) value = 1.0;
        // The text is set before the watcher is added on the next line, so filling the field here
        // does not parse it or redraw the table.
        inputArea.setText(df.format(value));
        inputArea.addTextChangedListener(textInputTextWatcher);
        // init spinner
        Spinner typeArea = getView().findViewById(R.id.spinnerUnit);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getView().getContext(), android.R.layout.simple_spinner_item, unitDisplay);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int unitIndex = 0;
        typeArea.setAdapter(adapter);
        typeArea.setOnItemSelectedListener(unitOnItemSelectedListener);
        // There is no break, so the last matching code wins; with no match the spinner falls back
        // to index 0, the first unit.
        for(int i = 0; i < unitValue.length; i++) {
           if (unit.equals(unitValue[i])) {
               unitIndex = i;
           }
        }
        // The table is built only by showUnitData, which this method does not call; a selection
        // reaching unitOnItemSelectedListener is what draws it.
        typeArea.setSelection(unitIndex);
    }

    // handling dropdown list for unit
    AdapterView.OnItemSelectedListener unitOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // record to variable
            unit = unitValue[position];
            // The typed number is kept and reread in the new unit rather than converted: 5 with
            // "m" becomes 5 with "km", so every row scales by 1000.
            showUnitData();
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Read input from the text area
     *
     */
    TextWatcher textInputTextWatcher = new TextWatcher() {
        // Text before the edit, so onTextChanged can skip edits that leave the text as it was.
        public String pStr;
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {pStr = String.valueOf(s);}
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String curStr = String.valueOf(s);
            if (!curStr.equals(pStr)) {
                // parseDouble also takes forms such as "1e3"; empty or partial input such as "-"
                // throws, and the catch leaves value and the table at the last valid number.
                try {
                    value = Double.parseDouble(curStr);
                    showUnitData();
                } catch(Exception e) {}
            }
        }
        public void afterTextChanged(Editable s)
        {
        }
    };

    /**
     * Needs the fragment's view to exist, since it calls getView() directly. removeAllViews stops
     * rows from piling up across redraws.
     */
    public void showUnitData() {
        // update the table data whenever the input or unit is updated
        // add the data to the table
        TableLayout tableView = getView().findViewById(R.id.tableView);
        tableView.setBackgroundColor(Color.parseColor("#000000"));
        tableView.removeAllViews();
        tableView.setStretchAllColumns(true);
        for (int i = 0; i < unitValue.length; i++) {
            // Every unit gets a row, the source unit too, whose factor is 1, so the first column
            // always repeats the input.
            addView(tableView, value, unit, unitValue[i], "#FFFFFF");
        }
    }
    // conversion rate for the length
    public double conversion(String type1, String type2) {
        /**
         * mm, cm, dm, m, km,
         * inch, ft, yd, mile
         */
        if (type1.equals("mm")) {
            // Each branch returns the multiplier from type1 to type2, used as cVal * factor in
            // addView: 2 ft to m is 2 * 0.3048 = 0.6096.
            if (type2.equals("mm")) return 1;
            else if (type2.equals("cm")) return 0.1;
            else if (type2.equals("dm")) return 0.01;
            else if (type2.equals("m")) return 0.001;
            else if (type2.equals("km")) return 0.000001;
            // imperial units
            else if (type2.equals("inch")) return 0.0393700787;
            else if (type2.equals("ft")) return 0.0032808399;
            else if (type2.equals("yd")) return 0.0010936133;
            else if (type2.equals("mile")) return 0.000000621371192;
        } else if (type1.equals("cm")) {
            if (type2.equals("mm")) return 10;
            else if (type2.equals("cm")) return 1;
            else if (type2.equals("dm")) return 0.1;
            else if (type2.equals("m")) return 0.01;
            else if (type2.equals("km")) return 0.00001;
            // imperial units
            else if (type2.equals("inch")) return 0.393700787;
            else if (type2.equals("ft")) return 0.032808399;
            else if (type2.equals("yd")) return 0.010936133;
            else if (type2.equals("mile")) return 0.00000621371192;
        } else if (type1.equals("dm")) {
            if (type2.equals("mm")) return 100;
            else if (type2.equals("cm")) return 10;
            else if (type2.equals("dm")) return 1;
            else if (type2.equals("m")) return 0.1;
            else if (type2.equals("km")) return 0.0001;
            // imperial units
            else if (type2.equals("inch")) return 3.93700787;
            else if (type2.equals("ft")) return 0.32808399;
            else if (type2.equals("yd")) return 0.10936133;
            else if (type2.equals("mile")) return 0.0000621371192;
        } else if (type1.equals("m")) {
            if (type2.equals("mm")) return 1000;
            else if (type2.equals("cm")) return 100;
            else if (type2.equals("dm")) return 10;
            else if (type2.equals("m")) return 1;
            else if (type2.equals("km")) return 0.001;
            // imperial units
            else if (type2.equals("inch")) return 39.3700787;
            else if (type2.equals("ft")) return 3.2808399;
            else if (type2.equals("yd")) return 1.0936133;
            else if (type2.equals("mile")) return 0.000621371192;
        } else if (type1.equals("km")) {
            if (type2.equals("mm")) return 1000000;
            else if (type2.equals("cm")) return 100000;
            else if (type2.equals("dm")) return 10000;
            else if (type2.equals("m")) return 1000;
            else if (type2.equals("km")) return 1;
            // imperial units
            else if (type2.equals("inch")) return 39370.0787;
            else if (type2.equals("ft")) return 3280.8399;
            else if (type2.equals("yd")) return 1093.6133;
            else if (type2.equals("mile")) return 0.621371192;
        }
        // imperial units
        else if (type1.equals("inch")) {
            // Imperial factors are rounded, so 12 inch to ft gives 12 * 0.08333333 = 0.99999996,
            // which the six-decimal format then shows as "1".
            if (type2.equals("mm")) return 25.4;
            else if (type2.equals("cm")) return 2.54;
            else if (type2.equals("dm")) return 0.254;
            else if (type2.equals("m")) return 0.0254;
            else if (type2.equals("km")) return 0.0000254;
            else if (type2.equals("inch")) return 1;
            else if (type2.equals("ft")) return 0.08333333;
            else if (type2.equals("yd")) return 0.02777778;
            else if (type2.equals("mile")) return 0.0000157828;
        } else if (type1.equals("ft")) {
            if (type2.equals("mm")) return 304.8;
            else if (type2.equals("cm")) return 30.48;
            else if (type2.equals("dm")) return 3.048;
            else if (type2.equals("m")) return 0.3048;
            else if (type2.equals("km")) return 0.0003048;
            else if (type2.equals("inch")) return 12;
            else if (type2.equals("ft")) return 1;
            else if (type2.equals("yd")) return 0.33333333;
            else if (type2.equals("mile")) return 0.000189394;
        } else if (type1.equals("yd")) {
            if (type2.equals("mm")) return 914.4;
            else if (type2.equals("cm")) return 91.44;
            else if (type2.equals("dm")) return 9.144;
            else if (type2.equals("m")) return 0.9144;
            else if (type2.equals("km")) return 0.0009144;
            else if (type2.equals("inch")) return 36;
            else if (type2.equals("ft")) return 3;
            else if (type2.equals("yd")) return 1;
            else if (type2.equals("mile")) return 0.000568;
        } else if (type1.equals("mile")) {
            // 1 mile is 1609.344 m, and the other metric values in this branch are that number
            // shifted by powers of ten.
            if (type2.equals("mm")) return 1609344;
            else if (type2.equals("cm")) return 160934.4;
            else if (type2.equals("dm")) return 16093.44;
            else if (type2.equals("m")) return 1609.344;
            else if (type2.equals("km")) return 1.609344;
            else if (type2.equals("inch")) return 63360;
            else if (type2.equals("ft")) return 5280;
            else if (type2.equals("yd")) return 1760;
            else if (type2.equals("mile")) return 1;
        }
        // Reached when either code is not one of the nine above; the row for that unit then shows
        // 0.
        return 0;
    }

    /**
     * Builds one row of three cells: the input as "value unit =", the converted number, then the
     * target unit's display name.
     */
    public void addView(TableLayout tableLayout, double cVal, String cUnit, String typeValue, String rowColor) {
        // init table layout param
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        // init textview param
        TableRow.LayoutParams textview_params= new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);

        // Layout margins are in pixels; this gap lets the black table background show between the
        // white rows as a divider.
        tableParams.bottomMargin = 8;
        final TableRow row= new TableRow(getView().getContext());
        row.setLayoutParams(tableParams);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setBackgroundColor(Color.parseColor(rowColor));
        // init the different level of decimal format
        DecimalFormat df11 = new DecimalFormat("#,###.######");
        DecimalFormat df12 = new DecimalFormat("#,###.######");
        DecimalFormat df13 = new DecimalFormat("#,###.########");
        DecimalFormat df14 = new DecimalFormat("#,###.##########");
        DecimalFormat df15 = new DecimalFormat("#,###.############");
        // left textview displaying value and unit
        TextView text1= new TextView(getView().getContext());
        // Smaller inputs get more decimals so they don't round to 0: 0.00005 falls in the
        // ten-decimal band and prints "0.00005". Zero, negatives and values at or below 1e-8 drop
        // to the last branch with six decimals, so -5 prints "-5".
        if (cVal > 0.1) text1.setText(df12.format(cVal) + ' ' + cUnit + "  =");
        else if (cVal > 0.0001) text1.setText(df13.format(cVal) + ' ' + cUnit + "  =");
        else if (cVal > 0.000001) text1.setText(df14.format(cVal) + ' ' + cUnit + "  =");
        else if (cVal > 0.00000001) text1.setText(df15.format(cVal) + ' ' + cUnit + "  =");
        else text1.setText(df12.format(cVal) +  ' ' + cUnit + "  =");
        text1.setLayoutParams(textview_params);
        text1.setGravity(Gravity.RIGHT);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        text1.setTypeface(null, Typeface.BOLD);
        // add a right textview displaying converted value
        TextView text2= new TextView(getView().getContext());
        // Example: 1 m to mile is 1 * 0.000621371192, above 0.0001, so the eight-decimal format
        // prints "0.00062137".
        double row2value = cVal * conversion(cUnit, typeValue);
        // df11 and df12 share one pattern, so values above 10000 also show up to six decimals.
        // Zero and negatives fall to the last branch with twelve decimals.
        if(row2value > 10000)
             text2.setText(df11.format(row2value));
        else if(row2value > 0.1)
             text2.setText(df12.format(row2value));
        else if(row2value > 0.0001)
             text2.setText(df13.format(row2value));
        else if(row2value > 0.000001)
             text2.setText(df14.format(row2value));
        else
             text2.setText(df15.format(row2value));
        text2.setLayoutParams(textview_params);
        text2.setGravity(Gravity.RIGHT);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        text2.setTypeface(null, Typeface.BOLD);
        // add a right textview unit
        String disName = typeValue;
        // Finds the display name by matching codes and stops at the first match. If the code is
        // not found, or the display array is too short for that index, the raw code is shown.
        for (int i = 0; i < unitValue.length; i++) {
            if (unitDisplay.length > i && unitValue[i].equals(typeValue)) {
                disName = unitDisplay[i];
                break;
            }
        }
        TextView text3= new TextView(getView().getContext());
        text3.setText("  " + disName);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        text3.setLayoutParams(textview_params);

        // add them to the row
        row.addView(text1);
        row.addView(text2);
        row.addView(text3);
        // Rows are appended in call order, so the table follows the order of unitValue.
        tableLayout.addView(row);
    }
}
