/*
 * Converts one weight amount into every unit in its list and shows the results as rows of a table.
 * onAttach loads the unit keys and labels, and onActivityCreated fills in the input and spinner.
 * After that, text edits and spinner selections both update the shared value and unit fields and
 * call showUnitData. showUnitData rebuilds the table, calling addView once per unit key; addView
 * multiplies the value by the factor from conversion and formats both numbers according to their
 * size.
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

public class Unit1Weight extends Fragment {

    /**
     * Fallback keys, used for both the keys and the labels when the weightValue resource is empty;
     * each must match a key spelled out in conversion.
     */
    private String [] defaultValue = {"mg","g","kg","ton","ton(UK)", "gr"  , "oz", "lb" ,"carat"};
    /**
     * Keys passed to conversion; unitDisplay holds the matching labels at the same index and may
     * be shorter.
     */
    private String [] unitValue;
    private String [] unitDisplay;
    /**
     * Amount typed by the user; it and unit, the key it is expressed in, are shared by the
     * listeners and showUnitData.
     */
    private double  value;

    private String  unit ;


    @Override
    public void onAttach(Activity activity) {super.onAttach(activity);
        // Every attach resets the state to 1 kg, so the view starts from that default.
        value = 1.0;
        unit = "kg";
        unitValue = getResources().getStringArray(R.array.weightValue);
        unitDisplay = getResources().getStringArray(R.array.weightDesc);
        // Only an empty key array triggers the fallback; the label array is replaced too, so the
        // two stay index-aligned.
        if (unitValue.length == 0) {
            unitValue = new String[defaultValue.length];
            unitDisplay = new String[defaultValue.length];
            System.arraycopy(defaultValue, 0, unitValue, 0, defaultValue.length);
            System.arraycopy(defaultValue, 0, unitDisplay, 0, defaultValue.length);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.unit1_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Locale.US keeps the decimal separator a dot, so the text written here can be read back
        // by Double.parseDouble in the watcher.
        DecimalFormat df6 = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
        EditText  eText = getView().findViewById(R.id.textInput);
        // A zero amount would give a table of zeros, so it starts at 1 instead.
        if (value == 0) value = 1.0;
        eText.setText(df6.format(value));
        // The watcher is attached after setText, so filling in the initial text does not trigger a
        // rebuild.
        eText.addTextChangedListener(textInputTextWatcher);
        Spinner spinnerUnit = getView().findViewById(R.id.spinnerUnit);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getView().getContext(),
                android.R.layout.simple_spinner_item, unitDisplay);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item );

        int selectedPosition = 0;
        // Apply the adapter to the spinner
        spinnerUnit.setAdapter(adapter);
        spinnerUnit.setOnItemSelectedListener(unitOnItemSelectedListener);
        // Finds the index of the current unit key. With no match the first entry stays selected,
        // and because the loop has no break, a later duplicate would win.
        for(int i=0;i<unitValue.length; i++) {
            if(unit.equals(unitValue[i])) {selectedPosition = i; }
        }
        // Setting the selection fires the item-selected listener, which draws the first table.
        spinnerUnit.setSelection(selectedPosition);


    }

    public void showUnitData() {

        // Black table behind white rows; each row's bottom margin leaves a black gap that divides
        // the rows.
        TableLayout tableLayout = getView().findViewById(R.id.tableView);
        tableLayout.setBackgroundColor(Color.parseColor("#000000"));
        // Old rows are cleared first, since each call appends one row per unit.
        tableLayout.removeAllViews();
        tableLayout.setStretchAllColumns(true);

        // The current unit is included too, giving a row with factor 1.
        for (int i = 0; i < unitValue.length; i++) {
            addView(tableLayout, value, unit, unitValue[i], "#FFFFFF");

        }
        return;
    }

    /*
     *      fromU  : from Unit,  conversion from to units
     *      xUnitU : x Unit,     conversion to this unit
     */
    public double conversion(String fromU, String  xUnitU) {

        // Returns how many xUnitU make up one fromU. For example, kg to lb gives 2.204623, so 1.0
        // kg shows as 2.204623.
        if( fromU.equals(  "mg"     ) )  {
            if( xUnitU.equals("mg"     ) ) return (1d);
            if( xUnitU.equals("g"      ) ) return (0.001d);
            if( xUnitU.equals("kg"     ) ) return (0.000001d);
            if( xUnitU.equals("ton"    ) ) return (0.000000001d);
            if( xUnitU.equals("ton(UK)") ) return (0.000000000984207d);
            if( xUnitU.equals("gr"     ) ) return (0.015432358d);
            if( xUnitU.equals("oz"     ) ) return (0.000035274d);
            if( xUnitU.equals("lb"     ) ) return (0.000002205d);
            if( xUnitU.equals("carat"  ) ) return (0.005d);
        }  else if( fromU.equals(  "g"     ) )  {
            if( xUnitU.equals("mg"      ) ) return (1000d);
            if( xUnitU.equals("g"       ) ) return (1d);
            if( xUnitU.equals("kg"      ) ) return (0.001d);
            if( xUnitU.equals("ton"     ) ) return (0.000001d);
            if( xUnitU.equals("ton(UK)" ) ) return (0.000000984207d);
            if( xUnitU.equals("gr"      ) ) return (15.432358d);
            if( xUnitU.equals("oz"      ) ) return (0.035273962d);
            if( xUnitU.equals("lb"      ) ) return (0.002204623d);
            if( xUnitU.equals("carat"   ) ) return (5d);
        }  else if( fromU.equals(  "kg"    ) )  {
            if( xUnitU.equals("mg"      ) ) return (1000000d);
            if( xUnitU.equals("g"       ) ) return (1000d);
            if( xUnitU.equals("kg"      ) ) return (1d);
            if( xUnitU.equals("ton"     ) ) return (0.001d);
            if( xUnitU.equals("ton(UK)" ) ) return (0.000984207d);
            if( xUnitU.equals("gr"      ) ) return (15432.3584d);
            if( xUnitU.equals("oz"      ) ) return (35.273962d);
            if( xUnitU.equals("lb"      ) ) return (2.204623d);
            if( xUnitU.equals("carat"   ) ) return (5000d);
        }  else if( fromU.equals(  "ton"   ) )  {
            if( xUnitU.equals("mg"      ) ) return (1000000000d);
            if( xUnitU.equals("g"       ) ) return (1000000d);
            if( xUnitU.equals("kg"      ) ) return (1000d);
            if( xUnitU.equals("ton"     ) ) return (1d);
            if( xUnitU.equals("ton(UK)" ) ) return (0.984207d);
            if( xUnitU.equals("gr"      ) ) return (15432358.4d);
            if( xUnitU.equals("oz"      ) ) return (35273.9619d);
            if( xUnitU.equals("lb"      ) ) return (2204.62262d);
            if( xUnitU.equals("carat"   ) ) return (5000000d);
        }  else if( fromU.equals(  "ton(UK)")) {
            if( xUnitU.equals("mg"      ) ) return (1016046909d);
            if( xUnitU.equals("g"       ) ) return (1016046.909d);
            if( xUnitU.equals("kg"      ) ) return (1016.046909d);
            if( xUnitU.equals("ton"     ) ) return (1.016046909d);
            if( xUnitU.equals("ton(UK)" ) ) return (1d);
            if( xUnitU.equals("gr"      ) ) return (15680000d);
            if( xUnitU.equals("oz"      ) ) return (35840d);
            if( xUnitU.equals("lb"      ) ) return (2240d);
            if( xUnitU.equals("carat"   ) ) return (5080234.54d);
        }  else if( fromU.equals(  "gr"     ) )  {
            if( xUnitU.equals("mg"      ) ) return (64.79891d);
            if( xUnitU.equals("g"       ) ) return (0.06479891d);
            if( xUnitU.equals("kg"      ) ) return (0.00006479891d);
            if( xUnitU.equals("ton"     ) ) return (0.00000006479891d);
            if( xUnitU.equals("ton(UK)" ) ) return (0.00000006377600d);
            if( xUnitU.equals("gr"      ) ) return (1d);
            if( xUnitU.equals("oz"      ) ) return (0.002286d);
            if( xUnitU.equals("lb"      ) ) return (0.000143d);
            if( xUnitU.equals("carat"   ) ) return (0.323995d);
        }  else if( fromU.equals(  "oz"     ) )  {
            if( xUnitU.equals("mg"      ) ) return (28349.5231d);
            if( xUnitU.equals("g"       ) ) return (28.3495231d);
            if( xUnitU.equals("kg"      ) ) return (0.0283495231d);
            if( xUnitU.equals("ton"     ) ) return (0.0000283495231d);
            if( xUnitU.equals("ton(UK)" ) ) return (0.0000279018d);
            if( xUnitU.equals("gr"      ) ) return (437.5d);
            if( xUnitU.equals("oz"      ) ) return (1d);
            if( xUnitU.equals("lb"      ) ) return (0.0625d);
            if( xUnitU.equals("carat"   ) ) return (141.747616d);
        }  else if( fromU.equals(  "lb"     ) )  {
            if( xUnitU.equals("mg"      ) ) return (453592.37d);
            if( xUnitU.equals("g"       ) ) return (453.59237d);
            if( xUnitU.equals("kg"      ) ) return (0.45359237d);
            if( xUnitU.equals("ton"     ) ) return (0.00045359237d);
            if( xUnitU.equals("ton(UK)" ) ) return (0.000446d);
            if( xUnitU.equals("gr"      ) ) return (7000d);
            if( xUnitU.equals("oz"      ) ) return (16d);
            if( xUnitU.equals("lb"      ) ) return (1d);
            if( xUnitU.equals("carat"   ) ) return (2267.96185d);
        }  else if( fromU.equals(  "carat"  ) )  {
            if( xUnitU.equals("mg"      ) ) return (200d);
            if( xUnitU.equals("g"       ) ) return (0.2d);
            if( xUnitU.equals("kg"      ) ) return (0.0002d);
            if( xUnitU.equals("ton"     ) ) return (0.0000002d);
            if( xUnitU.equals("ton(UK)" ) ) return (0.00000019684d);
            if( xUnitU.equals("gr"      ) ) return (3.086472d);
            if( xUnitU.equals("oz"      ) ) return (0.007055d);
            if( xUnitU.equals("lb"      ) ) return (0.000441d);
            if( xUnitU.equals("carat"   ) ) return (1d);
        }



        // Any pair not listed above ends here, including a key from the resource arrays that is
        // not spelled out, so its row shows 0.
        return(0d);
    }


    /**
     * Appends one row for toUnit: the amount with its key, the converted amount, then the display
     * label of toUnit.
     */
    public void addView(TableLayout tableLayout, double value,
                        String fromUnit, String toUnit, String color)  {      // use LayoutParams

        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT );
        TableRow.LayoutParams   rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT );
        // Bottom margin in pixels, separating this row from the next.
        params.bottomMargin = 8;
        TableRow row = new TableRow(getView().getContext());

        row.setLayoutParams(params);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setBackgroundColor(Color.parseColor(color));

        // These patterns differ only in their maximum fraction digits (8, 10, 12 and 6). Unlike
        // the input formatter, they use the device locale.
        DecimalFormat df4  = new DecimalFormat("#,###.########");
        DecimalFormat df5  = new DecimalFormat("#,###.##########");
        DecimalFormat df6  = new DecimalFormat("#,###.############");
        DecimalFormat df6u = new DecimalFormat("#,###.######");

        String     str1 = toUnit;
        TextView colView2 = new TextView(getView().getContext());
        // Smaller amounts get more fraction digits so they do not round to zero; for example, 0.05
        // uses df4 with up to 8 digits. Amounts at or below 0.00000001, including zero and
        // negatives, fall back to df6u.
        if(value > 0.1)        colView2.setText(df6u.format(value) + " " + fromUnit + "  =");
        else if(value > 0.0001) colView2.setText(df4.format(value) + " " + fromUnit + "  =");
        else if(value > 0.000001) colView2.setText(df5.format(value) + " " + fromUnit + "  =");
        else if(value > 0.00000001) colView2.setText(df6.format(value) + " " + fromUnit + "  =");
        else  colView2.setText(df6u.format(value)  + " " + fromUnit + "  =");

        colView2.setLayoutParams(rowParams);
        colView2.setGravity(Gravity.RIGHT);
        colView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
        colView2.setTypeface(null, Typeface.BOLD);


        TextView colView3 = new TextView(getView().getContext());
        // The result uses the same size tiers. For example, 1 kg to mg gives 1000000, which df6u
        // formats as 1,000,000. Zero or negative results use df6.
        double d = value * conversion(fromUnit, toUnit);
        if(d > 10000) colView3.setText(df6u.format(d));
        else if(d > 0.1)        colView3.setText(df6u.format(d));
        else if(d > 0.0001) colView3.setText(df4.format(d));
        else if(d > 0.000001) colView3.setText(df5.format(d));
        else  colView3.setText(df6.format(d));

        colView3.setLayoutParams(rowParams);
        colView3.setGravity(Gravity.RIGHT);
        colView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
        colView3.setTypeface(null, Typeface.BOLD);

            // Swaps the key for the label at the same index. The length check covers a shorter
            // label array, and with no match the raw key is shown.
            for(int x = 0; x < unitValue.length; x++) {
                if ((unitDisplay.length  > x) && (unitValue[x].equals(str1))) {
                    str1 = unitDisplay[x];
                    break;
                }
            }


        TextView colView = new TextView(getView().getContext());
        colView.setText("  " + str1);
        colView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
        colView.setLayoutParams(rowParams);

        // This order sets the columns: source amount, converted amount, then the unit label.
        row.addView(colView2);
        row.addView(colView3);
        row.addView(colView);

        tableLayout.addView(row);
        return;
    }




    /**
     * Reparses the input on each change and redraws the table.
     */
    TextWatcher textInputTextWatcher = new TextWatcher() {
        public String pStr;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text from before the edit, so onTextChanged can skip a change that leaves
            // the text the same.
            pStr = String.valueOf(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = String.valueOf(s);
            if(!str.equals(pStr)) {
                // Text that does not parse, such as an empty field or a lone minus sign, throws
                // and is ignored, so the previous value and table stay in place.
                try {
                    value = Double.parseDouble(str);
                    showUnitData();
                } catch (Exception e){}
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    AdapterView.OnItemSelectedListener  unitOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {
            // pos indexes unitValue because the adapter was built from unitDisplay in the same
            // order.
            unit = unitValue[pos];
            showUnitData();

        }
        public void onNothingSelected(AdapterView<?> parent) {
            // Another interface callback
        };
    };
}
