/*
 * Drives each converter through the real screen and checks the numbers it shows. open walks from
 * the activity's outer tab to a converter's inner tab and keeps that fragment's root view in view.
 * convert types an amount, selects a unit and reads the table back, and rows turns the table into
 * a label-to-text map. Every step that changes the UI is followed by idle, so queued main-looper
 * work has run before anything is read.
 */
package com.dalvomex.unit.converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Each converter as the app reaches it: MainActivity, its tab, the converter's tab, then an
 * amount typed into textInput and a unit picked in spinnerUnit; the rows of tableView are read.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    /**
     * Each pair is an outer tab tag and an inner tab tag, passed to open in this order by
     * everyConverterKeepsItsTableRules.
     */
    private static final String[][] CONVERTERS = {
            {"Unit1", "Length"}, {"Unit1", "Area"}, {"Unit1", "Volume"}, {"Unit1", "Weight"},
            {"Unit2", "Temp"}, {"Unit2", "Time"}, {"Unit2", "Speed"},
            {"Unit4", "Energy"}, {"Unit4", "Power"}};

    private MainActivity activity;
    /**
     * Root view of the converter opened last. It is set by open and read by convert, table and
     * rows, so open must run before those helpers.
     */
    private View view;

    @Before
    public void start() {
        // setup takes the activity to resumed, and idle runs the work that has been queued, so the
        // first group's fragment exists before a test looks it up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void length() {
        open("Unit1", "Length");
        Map<String, String> rows = convert("2", "Meter (m)");
        assertEquals("200", rows.get("Centimeter (cm)"));
        // Values are compared as displayed text, so grouping commas and the shown number of
        // decimals are part of each expectation; here 2 m becomes "2,000" mm.
        assertEquals("2,000", rows.get("Millimeter (mm)"));
        assertEquals("6.56168", rows.get("Foot (ft)"));
        assertEquals("0.00124274", rows.get("Mile"));
        // A second convert on the same view replaces both the text and the selection; 1 in /
        // 63,360 in per mile gives 0.0000157828.
        assertEquals("0.0000157828", convert("1", "Inch").get("Mile"));
    }

    @Test
    public void area() {
        open("Unit1", "Area");
        Map<String, String> rows = convert("1", "Hectare (ha)");
        assertEquals("10,000", rows.get("Square meter (m2)"));
        assertEquals("2.471054", rows.get("Acre"));
        assertEquals("0.01", rows.get("Square kilometer (km2)"));
        // In a locale with its own digits the opening amount is still written in digits that
        // parse, so typing after it updates the table.
        Locale locale = Locale.getDefault();
        // start builds a new activity, so the converter fragments are created while ar-EG is the
        // default locale.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            start();
            open("Unit1", "Area");
            ((EditText) view.findViewById(R.id.textInput)).append("0");
            idle();
            // The expected text is formatted in the same locale, which keeps its digits and
            // separators out of the source.
            assertEquals(new DecimalFormat("#,###.######").format(10), rows().get("Square meter (m2)"));
        } finally {
            // The locale is restored even on failure, since the other tests expect comma grouping
            // and ASCII digits.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void volume() {
        open("Unit1", "Volume");
        Map<String, String> rows = convert("1", "Cup");
        assertEquals("250", rows.get("Milliliter (ml)"));
        assertEquals("0.00157245", rows.get("Barrel (bbl)"));
        rows = convert("1", "Gallon (UK) (gal(UK))");
        assertEquals("277.419432", rows.get("Cubic inch (in3)"));
        assertEquals("4.54609", rows.get("Liter (l)"));
        assertEquals("0.0000214335", convert("1", "Cubic inch (in3)").get("Cubic yard (yd3)"));
    }

    @Test
    public void weight() {
        open("Unit1", "Weight");
        Map<String, String> rows = convert("1", "Pound (lb)");
        assertEquals("453.59237", rows.get("Gram (g)"));
        assertEquals("16", rows.get("Ounce (oz)"));
        assertEquals("7,000", rows.get("Grain (gr)"));
        assertEquals("0.0000279018", convert("1", "Ounce (oz)").get("Long ton (UK) (ton(UK))"));
    }

    @Test
    public void temperature() {
        open("Unit2", "Temp");
        Map<String, String> rows = convert("100", "Celsius (oC)");
        assertEquals("212", rows.get("Fahrenheit (oF)"));
        assertEquals("373.15", rows.get("Kelvin (K)"));
        rows = convert("212", "Fahrenheit (oF)");
        assertEquals("100", rows.get("Celsius (oC)"));
    }

    @Test
    public void time() {
        open("Unit2", "Time");
        Map<String, String> rows = convert("2", "Day (day)");
        assertEquals("48", rows.get("Hour"));
        assertEquals("2,880", rows.get("Minute (min)"));
        assertEquals("172,800,000", rows.get("Millisecond (ms)"));
    }

    @Test
    public void speed() {
        open("Unit2", "Speed");
        Map<String, String> rows = convert("36", "Kilometer per hour (km/hour)");
        assertEquals("10", rows.get("Meter per second (m/s)"));
        assertEquals("600", rows.get("Meter per minute (m/min)"));
    }

    @Test
    public void energy() {
        open("Unit4", "Energy");
        Map<String, String> rows = convert("1", "Kilowatt hour (kWh)");
        assertEquals("3,600", rows.get("Kilojoule (kJ)"));
        assertEquals("3,600,000", rows.get("Joule (J)"));
        assertEquals("860.42065", rows.get("Kilocalorie (kcal)"));
    }

    @Test
    public void power() {
        open("Unit4", "Power");
        Map<String, String> rows = convert("1", "Kilowatt (kW)");
        assertEquals("1,000", rows.get("Watt (W)"));
        assertEquals("1,000", rows.get("Joule per second (J/s)"));
        assertEquals("1.341022", rows.get("Horsepower (HP)"));
    }

    /**
     * In every converter: the table holds one row per unit code, each unit's own row shows the
     * amount unchanged, and text that does not parse leaves the last table standing.
     */
    @Test
    public void everyConverterKeepsItsTableRules() {
        for (String[] converter : CONVERTERS) {
            open(converter[0], converter[1]);
            Spinner spinner = view.findViewById(R.id.spinnerUnit);
            // Every unit of the converter is tried as the source unit, in spinner order.
            for (int i = 0; i < spinner.getCount(); i++) {
                String unit = (String) spinner.getItemAtPosition(i);
                Map<String, String> rows = convert("3", unit);
                // There must be exactly one row per spinner entry, whichever unit is selected.
                assertEquals(converter[1], spinner.getCount(), table().getChildCount());
                // The source unit's own row must show the typed amount as "3", with no rounding or
                // added decimals.
                assertEquals(converter[1] + " " + unit, "3", rows.get(unit));
            }
            // Snapshot after the last unit; the invalid inputs below must leave this table
            // unchanged.
            Map<String, String> last = rows();
            EditText input = view.findViewById(R.id.textInput);
            // The table is compared in full after an empty field and after a lone minus sign.
            for (String text : new String[] {"", "-"}) {
                input.setText(text);
                idle();
                assertEquals(converter[1] + " '" + text + "'", last, rows());
            }
        }
    }

    /** A new unit rebuilds every row from the amount in the field. */
    @Test
    public void newUnitRebuildsEveryRow() {
        open("Unit1", "Length");
        Map<String, String> metres = convert("1", "Meter (m)");
        Map<String, String> kilometres = convert("1", "Kilometer (km)");
        for (String unit : metres.keySet()) {
            // Commas are stripped before parsing, and each kilometre row must equal the metre row
            // times 1,000 within an absolute 0.001.
            assertEquals(unit, Double.parseDouble(metres.get(unit).replace(",", "")) * 1000,
                    Double.parseDouble(kilometres.get(unit).replace(",", "")), 1e-3);
        }
    }

    /**
     * The two tab levels use different managers: the group fragment is found through the
     * activity's manager and the converter through that group's child manager, by the tab tag each
     * was added under. The idle after each switch lets the tab change finish before the lookup.
     */
    private void open(String group, String converter) {
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTabByTag(group);
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentByTag(group);
        FragmentTabHost inner = host.getView().findViewById(android.R.id.tabhost);
        inner.setCurrentTabByTag(converter);
        idle();
        view = host.getChildFragmentManager().findFragmentByTag(converter).getView();
    }

    /** Types the amount, picks the unit by its label, and returns the table: label to amount. */
    private Map<String, String> convert(String amount, String unit) {
        ((EditText) view.findViewById(R.id.textInput)).setText(amount);
        Spinner spinner = view.findViewById(R.id.spinnerUnit);
        // There is no break, so if two labels matched the last one would be selected; if none
        // matches, the check at 263 fails and names the unit.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (unit.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // Runs the callbacks queued by setText and setSelection before the table is read.
        idle();
        assertEquals(unit, spinner.getSelectedItem());
        return rows();
    }

    private TableLayout table() {
        return view.findViewById(R.id.tableView);
    }

    private Map<String, String> rows() {
        Map<String, String> rows = new LinkedHashMap<>();
        TableLayout table = table();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            // Column 2 holds the unit label, trimmed and used as the key, and column 1 the amount.
            // The LinkedHashMap keeps table order, and a repeated label would overwrite the
            // earlier row.
            rows.put(((TextView) row.getChildAt(2)).getText().toString().trim(),
                    ((TextView) row.getChildAt(1)).getText().toString());
        }
        return rows;
    }

    private static void idle() {
        // Robolectric does not run queued main-looper tasks between test steps by itself; this
        // runs those that are due.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
