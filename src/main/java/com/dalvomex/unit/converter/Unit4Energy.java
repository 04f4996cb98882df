/*
 * Shows one energy amount converted into every supported unit, as a table that is rebuilt whenever
 * the typed amount or the chosen unit changes. onAttach loads the unit codes and labels and falls
 * back to a built-in list when they are missing. onActivityCreated fills the input box and the
 * unit spinner. Both listeners store the new amount or unit in shared fields and then call
 * showUnitData. showUnitData adds one row per unit through addView, which gets the converted
 * amount from conversionValue and formats both numbers.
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

public class Unit4Energy extends Fragment{
    /**
     * Amount the user typed, measured in the unit held in unit. It starts at 1 and keeps its last
     * good value whenever the input text cannot be parsed.
     */
    private double value;
    /**
     * Code of the source unit. conversionValue matches it against its codes by exact string.
     */
    private String unit;
    /**
     * Unit codes in table order. A code that conversionValue does not know makes its rows show 0.
     */
    private String[] unitValue;
    /**
     * Labels for the spinner and for the end of each row, paired with unitValue by index.
     */
    private String[] unitDisplay;
    /**
     * Fallback codes, used as both codes and labels when the energyValue resource is empty.
     */
    private String[] defaultValue = new String[]{"J", "kJ", "cal","kcal","kWh","kgf.m","ft.lbf","Btu"};

    ////////////////////// Fragment Method Section //////////////////////////////
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every attach resets the screen to 1 J.
        value=1;
        unit = "J";
        unitValue = getResources().getStringArray(R.array.energyValue);
        unitDisplay = getResources().getStringArray(R.array.energyDesc);
        // Only an empty code array triggers the fallback. Both arrays are then replaced together,
        // so codes and labels have the same length and order.
        if (unitValue.length == 0) //Set default value
        {
            unitValue = new String[defaultValue.length];
            unitDisplay = new String[defaultValue.length];
            System.arraycopy(defaultValue, 0, unitValue, 0, defaultValue.length);
            System.arraycopy(defaultValue, 0, unitDisplay, 0, defaultValue.length);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.unit4_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Six optional decimals with no grouping and a "." mark, e.g. 1234.5 shows as "1234.5".
        DecimalFormat df = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
        EditText se = getView().findViewById(R.id.textInput);
        // A zero amount is replaced by 1 before it is shown.
        if (value == 0) //Set default value
        {
            value = 1;
        }
        // The input uses US symbols so that the text shown here can be read back by
        // Double.parseDouble, which expects '.' as the decimal mark.
        se.setText(df.format(value));
        // The watcher is added after setText, so filling the box does not cause a parse or a table
        // rebuild.
        se.addTextChangedListener(textInputTextWatcher);
        Spinner spinner = getView().findViewById(R.id.spinnerUnit);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getView().getContext(),
                android.R.layout.simple_spinner_item, unitDisplay);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The listener is set before setSelection, so the selection it reports stores the unit and
        // fills the table.
        spinner.setOnItemSelectedListener(unitOnItemSelectedListener);
        int nDefaultSelection = 0;
        // Finds the spinner position of the current unit code. Without a match the position stays
        // 0, and with duplicate codes the last match wins.
        for (int i=0;i<unitValue.length;i++)
        {
            if (unit.equals(unitValue[i]))
            {
                nDefaultSelection = i;
            }
        }
        spinner.setSelection(nDefaultSelection);
    }

    //////////////////// Listener Section //////////////////////////
    AdapterView.OnItemSelectedListener unitOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position comes from the adapter built on unitDisplay and is used as an index into
            // unitValue, so both arrays must list units in the same order.
            unit = unitValue[position];
            showUnitData();
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    TextWatcher textInputTextWatcher = new TextWatcher() {
        // Text before the current edit; beforeTextChanged captures it and onTextChanged compares
        // against it.
        public String pStr;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int cnt) {
            String str = String.valueOf(s);
            // Skips edits that leave the text the same, such as replacing a character with itself.
            if (!str.equals(pStr)) {
                // Text that does not parse, such as an empty box, "-" or "1e", throws here. The
                // exception is swallowed, so value and the table stay as they were.
                try {
                    value = Double.parseDouble(str);
                    showUnitData();
                } catch (Exception e) {
                }
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start,int before, int cnt) {
            pStr = String.valueOf(s);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    ////////// Normal Function Method  //////////////////////
    public void showUnitData()
    {
        TableLayout t =  getView().findViewById(R.id.tableView);
        // The black background shows through the bottom margin of each white row and draws lines
        // between the rows.
        t.setBackgroundColor(Color.parseColor("#000000"));

        // Each call clears every row and then adds one row per unit code. This includes the source
        // unit itself, whose row shows the amount unchanged.
        t.removeAllViews();
        t.setStretchAllColumns(true);

        for (int i=0;i<unitValue.length;i++)
        {
            {
                addView(t,value,unit,unitValue[i],"#FFFFFF");
            }
        }
    }
    public double conversion(String fromUnit, String toUnit)
    {
        return 0;
    }
    /**
     * Picks the branch for fromUnit, then the branch for toUnit, and applies fixed factors. Most
     * pairs convert into joules first and then out of them. For example, 2 kWh to kcal gives
     * ((2/4.184)*3.6E6)*0.001, about 1720.84.
     */
    public double conversionValue(String fromUnit, String toUnit,double v)
    {
        // From joules, each target divides by its size in joules or multiplies by the inverse of
        // that size. For example, 1500 J to kJ is 1500*0.001 = 1.5.
        if (fromUnit.equals("J"))
        {
            if (toUnit.equals("J"))
            {
                return v;
            }
            else if (toUnit.equals("kJ"))
            {
                return v*0.001;
            }
            else if (toUnit.equals("cal"))
            {
                return v/4.184;
            }
            else if (toUnit.equals("kcal"))
            {
                return v/4.184*0.001;
            }
            else if (toUnit.equals("kWh"))
            {
                return v/3.6E6;
            }
            else if (toUnit.equals("kgf.m"))
            {
                return v/9.80665;
            }
            else if (toUnit.equals("ft.lbf"))
            {
                return v/1.35582;
            }
            else if (toUnit.equals("Btu"))
            {
                return v*0.00094781712;
            }
        }
        else if (fromUnit.equals("kJ"))
        {
            // From kJ, v*1E3 gives joules. For example, 7200 kJ to kWh is 7200/3600 = 2.
            if (toUnit.equals("J"))
            {
                return v*1E3;
            }
            else if (toUnit.equals("kJ"))
            {
                return v;
            }
            else if (toUnit.equals("cal"))
            {
                return v/4.184*1E3;
            }
            else if (toUnit.equals("kcal"))
            {
                return v/4.184;
            }
            else if (toUnit.equals("kWh"))
            {
                return v/3600;
            }
            else if (toUnit.equals("kgf.m"))
            {
                return (v*1E3)/9.80665;
            }
            else if (toUnit.equals("ft.lbf"))
            {
                return (v*1E3)/1.35582;
            }
            else if (toUnit.equals("Btu"))
            {
                return (v*1E3)*0.00094781712;
            }
        }
        else if (fromUnit.equals("cal"))
        {
            // From cal, v*4.184 gives joules. For example, 1000 cal to kcal is 1000*0.001 = 1.
            if (toUnit.equals("J"))
            {
                return v*4.184;
            }
            else if (toUnit.equals("kJ"))
            {
                return (v*4.184)*0.001;
            }
            else if (toUnit.equals("cal"))
            {
                return v;
            }
            else if (toUnit.equals("kcal"))
            {
                return v*0.001;
            }
            else if (toUnit.equals("kWh"))
            {
                return (v*4.184)/3.6E6;
            }
            else if (toUnit.equals("kgf.m"))
            {
                return (v*4.184)/9.80665;
            }
            else if (toUnit.equals("ft.lbf"))
            {
                return (v*4.184)/1.35582;
            }
            else if (toUnit.equals("Btu"))
            {
                return (v*4.184)*0.00094781712;
            }
        }
        else if (fromUnit.equals("kcal"))
        {
            // From kcal, v*4.184 gives kJ and a further *1E3 gives joules. For example, 1 kcal to
            // J is 4184.
            if (toUnit.equals("J"))
            {
                return (v*4.184)*1E3;
            }
            else if (toUnit.equals("kJ"))
            {
                return (v*4.184);
            }
            else if (toUnit.equals("cal"))
            {
                return v*1E3;
            }
            else if (toUnit.equals("kcal"))
            {
                return v;
            }
            else if (toUnit.equals("kWh"))
            {
                return (v*4.184)/3600;
            }
            else if (toUnit.equals("kgf.m"))
            {
                return ((v*4.184)*1E3)/9.80665;
            }
            else if (toUnit.equals("ft.lbf"))
            {
                return ((v*4.184)*1E3)/1.35582;
            }
            else if (toUnit.equals("Btu"))
            {
                return ((v*4.184)*1E3)*0.00094781712;
            }
        }
        else if (fromUnit.equals("kWh"))
        {
            // From kWh, v*3.6E6 gives joules. For example, 1 kWh to kJ is (1*0.001)*3.6E6 = 3600.
            if (toUnit.equals("J"))
            {
                return v*3.6E6;
            }
            else if (toUnit.equals("kJ"))
            {
                return (v*0.001)*3.6E6;
            }
            else if (toUnit.equals("cal"))
            {
                return (v/4.184)*3.6E6;
            }
            else if (toUnit.equals("kcal"))
            {
                return ((v/4.184)*3.6E6)*0.001;
            }
            else if (toUnit.equals("kWh"))
            {
                return v;
            }
            else if (toUnit.equals("kgf.m"))
            {
                return (v*3.6E6)/9.80665;
            }
            else if (toUnit.equals("ft.lbf"))
            {
                return (v*3.6E6)/1.35582;
            }
            else if (toUnit.equals("Btu"))
            {
                return (v*3.6E6)*0.00094781712;
            }
        }
        else if (fromUnit.equals("kgf.m"))
        {
            // From kgf.m, v*9.80665 gives joules. For example, 10 kgf.m to J is 98.0665.
            if (toUnit.equals("J"))
            {
                return v*9.80665;
            }
            else if (toUnit.equals("kJ"))
            {
                return (v*9.80665)*0.001;
            }
            else if (toUnit.equals("cal"))
            {
                return (v*9.80665)/4.184;
            }
            else if (toUnit.equals("kcal"))
            {
                return ((v*9.80665)/4.184)*0.001;
            }
            else if (toUnit.equals("kWh"))
            {
                return (v*9.80665)/3.6E6;
            }
            else if (toUnit.equals("kgf.m"))
            {
                return v;
            }
            else if (toUnit.equals("ft.lbf"))
            {
                return (v*9.80665)/1.35582;
            }
            else if (toUnit.equals("Btu"))
            {
                return (v*9.80665)*0.00094781712;
            }
        }
        else if (fromUnit.equals("ft.lbf"))
        {
            // From ft.lbf, v*1.355817948289609 gives joules, and the joule factors of the other
            // branches then apply.
            if (toUnit.equals("J"))
            {
                return v*1.355817948289609;
            }
            else if (toUnit.equals("kJ"))
            {
                return (v*1.355817948289609)*0.001;
            }
            else if (toUnit.equals("cal"))
            {
                return (v*1.355817948289609)/4.184;
            }
            else if (toUnit.equals("kcal"))
            {
                return ((v*1.355817948289609)/4.184)*0.001;
            }
            else if (toUnit.equals("kWh"))
            {
                return v*1.355817948289609/3.6E6;
            }
            else if (toUnit.equals("kgf.m"))
            {
                return (v*1.355817948289609)/9.80665;
            }
            else if (toUnit.equals("ft.lbf"))
            {
                return v;
            }
            else if (toUnit.equals("Btu"))
            {
                return (v*1.355817948289609)*0.00094781712;
            }
        }
        else if (fromUnit.equals("Btu"))
        {
            // From Btu, v*1054.35026444 gives joules. For example, 2 Btu to J is 2108.70052888.
            if (toUnit.equals("J"))
            {
                return v*1054.35026444;
            }
            else if (toUnit.equals("kJ"))
            {
                return (v*1054.35026444)*0.001;
            }
            else if (toUnit.equals("cal"))
            {
                return (v*1054.35026444)/4.184;
            }
            else if (toUnit.equals("kcal"))
            {
                return ((v*1054.35026444)/4.184)*0.001;
            }
            else if (toUnit.equals("kWh"))
            {
                return v*1054.35026444/3.6E6;
            }
            else if (toUnit.equals("kgf.m"))
            {
                return (v*1054.35026444)/9.80665;
            }
            else if (toUnit.equals("ft.lbf"))
            {
                return (v*1054.35026444)/1.35582;
            }
            else if (toUnit.equals("Btu"))
            {
                return v;
            }
        }

        // Reached only when fromUnit or toUnit matches none of the branches above, so an unknown
        // pair returns 0 instead of throwing.
        return 0;
    }

    /**
     * Builds one white row holding three cells: the source amount with its unit code, the
     * converted amount, and the target unit's label. It then appends the row to t.
     */
    public void addView(TableLayout t,double x,String fromUnit,String toUnit,String color)
    {
        //Set Table Layout
        TableLayout.LayoutParams tp = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams trp = new TableRow.LayoutParams (TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tp.bottomMargin = 8; // 8 pixels equal height between the rows
        TableRow r = new TableRow(getView().getContext());
        r.setLayoutParams(tp);
        r.setGravity(Gravity.CENTER_HORIZONTAL);
        r.setBackgroundColor(Color.parseColor(color));
        //Add Unit
        DecimalFormat df = new DecimalFormat("#,###.######");
        DecimalFormat df7 = new DecimalFormat("#,###.######");
        DecimalFormat df5 = new DecimalFormat("#,###.########");
        DecimalFormat df3 = new DecimalFormat("#,###.##########");
        DecimalFormat df1 = new DecimalFormat("#,###.############");
        TextView t1 = new TextView(getView().getContext());
        // Fewer decimals are kept as the amount grows. 0.05 goes to df5 and 0.00005 goes to df3.
        // An amount of 0.00000001 or less, including zero and negatives, falls back to df with six
        // decimals.
        if (x > 0.1) t1.setText(df7.format(x)+" "+fromUnit+"  =");
        else
        {
            if (x > 0.0001) t1.setText(df5.format(x)+" "+fromUnit+"  =");
            else
            {
                if (x > 0.000001) t1.setText(df3.format(x)+" "+fromUnit+"  =");
                else
                {
                    if (x > 0.00000001) t1.setText(df1.format(x)+" "+fromUnit+"  =");
                    else t1.setText(df.format(x)+" "+fromUnit+"  =");
                }
            }
        }
        t1.setLayoutParams(trp);
        t1.setGravity(Gravity.RIGHT);
        t1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        t1.setTypeface(null, Typeface.BOLD);

        TextView t2 = new TextView(getView().getContext());
        // A pair that conversionValue does not know returns 0, which prints as "0".
        double dNewUnit = conversionValue(fromUnit,toUnit,x);
        // The result uses a similar ladder with one more step. Above 10000 it uses df, whose six
        // decimals match df7. At or below 0.000001, including zero and negatives, it uses df1 with
        // twelve decimals.
        if (dNewUnit > 10000) t2.setText(df.format(dNewUnit));
        else
        {
            if (dNewUnit > 0.1) t2.setText(df7.format(dNewUnit));
            else
            {
                if (dNewUnit > 0.0001) t2.setText(df5.format(dNewUnit));
                else
                {
                    if (dNewUnit > 0.000001) t2.setText(df3.format(dNewUnit));
                    else t2.setText(df1.format(dNewUnit));
                }
            }
        }
        t2.setLayoutParams(trp);
        t2.setGravity(Gravity.RIGHT);
        t2.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        t2.setTypeface(null, Typeface.BOLD);
        //Add Unit lable
        String strUnitDisplay = toUnit;
        // Looks up the label for toUnit and stops at the first match. The length check keeps the
        // index inside unitDisplay when it is shorter than unitValue. When nothing matches, the
        // raw code is shown.
        for (int i=0;i<unitValue.length;i++)
        {
            if (unitDisplay.length > i)
            {
                if (unitValue[i].equals(toUnit))
                {
                    strUnitDisplay = unitDisplay[i];
                    break;
                }
            }
        }
        // This local TextView hides the unit field for the rest of the method.
        TextView unit = new TextView(getView().getContext());
        unit.setText("  "+strUnitDisplay);
        unit.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        unit.setLayoutParams(trp);
        //Add all to Result view
        r.addView(t1);
        r.addView(t2);
        r.addView(unit);
        t.addView(r);
    }
}
