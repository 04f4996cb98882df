/*
 * Converts one time amount into each of eight time units, from milliseconds to years, and shows
 * the results as table rows. onAttach loads codes and labels and sets 1 hour as the start;
 * onActivityCreated fills the text field and spinner and attaches the listeners. A spinner choice
 * or a parseable edit updates the shared unit or value field and calls showUnitData, which calls
 * addView once per code; each row gets its number from conversionValue. A day is 24 hours, a week
 * 7 days and a year 365 days.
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

public class Unit2Time extends Fragment{
	/**
	 * Amount in the selected unit, shared by the text watcher, the spinner listener and each table
	 * rebuild.
	 */
	private double value;
	/**
	 * Spinner labels, index-aligned with unitValue; addView tolerates it being shorter.
	 */
	private String[] unitDisplay;///spinner
	private String unit;
	/**
	 * Unit codes matching spinner positions by index.
	 */
	private String[] unitValue;///spinner
	/**
	 * Fallback codes, used as labels too; these are exactly the eight codes conversionValue
	 * recognizes.
	 */
	private String[] defaultValue = {"ms","sec","min","hour","day","week","mon","year"};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Starting state 1 hour, giving rows such as 60 min, 0.04166667 day and 0.00136986 mon.
		value = 1;
		unit = "hour";
		//get string array
		unitValue = getResources().getStringArray(R.array.timeValue);
		unitDisplay = getResources().getStringArray(R.array.timeDesc);
		
		// fall back to the built-in units when the resources are empty
		if(unitValue.length == 0){
			// Only the code array's emptiness triggers the fallback; an empty label array alone is
			// kept, and rows then show raw codes.
			unitValue = new String[defaultValue.length];
			unitDisplay = new String[defaultValue.length];
			System.arraycopy(defaultValue, 0, unitValue, 0, defaultValue.length);
			System.arraycopy(defaultValue, 0, unitDisplay, 0, defaultValue.length);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The layout supplies textInput, spinnerUnit and tableView, which are found by id later.
		return inflater.inflate(R.layout.unit2_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//input data
		DecimalFormat decimalFormat = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
		EditText textInput = getView().findViewById(R.id.textInput);
		// A zero amount is shown as 1 instead.
		if (value == 0) {
			value = 1;
		}
		// Set before the watcher is attached, so this text causes no parse or rebuild.
		textInput.setText(decimalFormat.format(value));
		textInput.addTextChangedListener(textInputTextWatcher);
		Spinner spinnerUnit = getView().findViewById(R.id.spinnerUnit);
		// Adapter positions equal unitDisplay indices, which the listener uses to index unitValue.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getView().getContext(), android.R.layout.simple_spinner_item, unitDisplay);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int selectItem = 0;

		spinnerUnit.setAdapter(adapter);
		spinnerUnit.setOnItemSelectedListener(unitOnItemSelectedListener);
		// Locates "hour" among the codes; if absent, position 0 is selected, and the last
		// duplicate wins.
		for(int i=0; i < unitValue.length; i++) {
			if (unit.equals(unitValue[i])) {
				selectItem = i;
			}
		}
		// The listener is already attached; the table is built only from the spinner listener and
		// the text watcher.
		spinnerUnit.setSelection(selectItem);
	}

	public void showUnitData() {
//		单位转换
		TableLayout tableView = getView().findViewById(R.id.tableView);
		// Black shows through the 8-pixel row margins as separator lines.
		tableView.setBackgroundColor(Color.parseColor("#000000"));
		// The table is rebuilt from scratch on each call.
		tableView.removeAllViews();
		tableView.setStretchAllColumns(true);
		
		// Every code gets a row, including the selected one, whose row repeats the input.
		for (int i = 0; i < unitValue.length; i++) {
			addView(tableView, value, unit, unitValue[i], "#FFFFFF");
		}
		
	}
	

	// converts value from "unit" into "unitTo"; a month is 365/12 days
	public double conversionValue(String unit, String unitTo,
			double value) {
		// Each branch moves along the chain 1000 ms, 60 sec, 60 min, 24 hour, 7 day, multiplying
		// toward smaller units and dividing toward larger ones; month and year go through days.
		// Unknown codes fall through to 0.
		if(unit.equals("ms")){
			if (unitTo.equals("ms")) {
				return value;
			}else if(unitTo.equals("sec")){
				// Example: 1500 ms gives 1.5 sec.
				return value / 1000.0;
			}else if(unitTo.equals("min")){
				return value / 1000.0 / 60.0;
			}else if(unitTo.equals("hour")){
				return value / 1000.0 / 60.0 / 60.0;
			}else if(unitTo.equals("day")){
				return value / 1000.0 / 60.0 / 60.0 / 24.0;
			}else if(unitTo.equals("week")){
				return value / 1000.0 / 60.0 / 60.0 / 24.0 / 7.0;
			}else if(unitTo.equals("mon")){
				// The 12.0 literal makes 365 / 12.0 floating-point division, 30.41666 days per
				// month rather than a truncated 30.
				return value / 1000.0 / 60.0 / 60.0 / 24.0 / (365 / 12.0);
			}else if(unitTo.equals("year")){
				// A year is a flat 365 days, with no leap-day share.
				return value / 1000.0 / 60.0 / 60.0 / 24.0 / 365.0;
			}
		}else if(unit.equals("sec")){
			if (unitTo.equals("ms")) {
				return value * 1000.0;
			}else if(unitTo.equals("sec")){
				return value;
			}else if(unitTo.equals("min")){
				return value / 60.0;
			}else if(unitTo.equals("hour")){
				return value / 60.0 / 60.0;
			}else if(unitTo.equals("day")){
				return value / 60.0 / 60.0 / 24.0;
			}else if(unitTo.equals("week")){
				return value / 60.0 / 60.0 / 24.0 / 7.0;
			}else if(unitTo.equals("mon")){
				return value / 60.0 / 60.0 / 24.0 / (365 / 12.0);
			}else if(unitTo.equals("year")){
				return value / 60.0 / 60.0 / 24.0 / 365.0;
			}
		}else if(unit.equals("min")){
			if (unitTo.equals("ms")) {
				return value * 1000.0 * 60.0;
			}else if(unitTo.equals("sec")){
				return value * 60.0;
			}else if(unitTo.equals("min")){
				return value;
			}else if(unitTo.equals("hour")){
				return value / 60.0;
			}else if(unitTo.equals("day")){
				return value / 60.0 / 24.0;
			}else if(unitTo.equals("week")){
				return value / 60.0 / 24.0 / 7.0;
			}else if(unitTo.equals("mon")){
				return value / 60.0 / 24.0 / (365 / 12.0);
			}else if(unitTo.equals("year")){
				return value / 60.0 / 24.0 / 365.0;
			}
		}else if(unit.equals("hour")){
			if (unitTo.equals("ms")) {
				return value * 1000.0 * 60.0 * 60.0;
			}else if(unitTo.equals("sec")){
				return value * 60.0 * 60.0;
			}else if(unitTo.equals("min")){
				return value * 60.0;
			}else if(unitTo.equals("hour")){
				return value;
			}else if(unitTo.equals("day")){
				return value / 24.0;
			}else if(unitTo.equals("week")){
				return value / 24.0 / 7.0;
			}else if(unitTo.equals("mon")){
				// Example: 1 hour gives 1 / 24 / 30.41666 = 1 / 730, about 0.00136986 month.
				return value / 24.0 / (365 / 12.0);
			}else if(unitTo.equals("year")){
				return value / 24.0 / 365.0;
			}
		}else if(unit.equals("day")){
			if (unitTo.equals("ms")) {
				return value * 1000.0 * 60.0 * 60.0 * 24.0;
			}else if(unitTo.equals("sec")){
				return value * 60.0 * 60.0 * 24.0;
			}else if(unitTo.equals("min")){
				return value * 60.0 * 24.0;
			}else if(unitTo.equals("hour")){
				return value * 24.0;
			}else if(unitTo.equals("day")){
				return value;
			}else if(unitTo.equals("week")){
				return value / 7.0;
			}else if(unitTo.equals("mon")){
				return value / (365 / 12.0);
			}else if(unitTo.equals("year")){
				return value / 365.0;
			}
		}else if(unit.equals("week")){
			if (unitTo.equals("ms")) {
				return value * 1000.0 * 60.0 * 60.0 * 24.0 * 7.0;
			}else if(unitTo.equals("sec")){
				return value * 60.0 * 60.0 * 24.0 * 7.0;
			}else if(unitTo.equals("min")){
				return value * 60.0 * 24.0 * 7.0;
			}else if(unitTo.equals("hour")){
				return value * 24.0 * 7.0;
			}else if(unitTo.equals("day")){
				return value * 7.0;
			}else if(unitTo.equals("week")){
				return value;
			}else if(unitTo.equals("mon")){
				// Example: 1 week gives 7 * 12 / 365 = 84 / 365, about 0.230137 month.
				return value * 7.0 / (365 / 12.0);
			}else if(unitTo.equals("year")){
				return value * 7.0 / 365.0;
			}
		}else if(unit.equals("mon")){
			if (unitTo.equals("ms")) {
				return value * 1000.0 * 60.0 * 60.0 * 24.0 * (365 / 12.0);
			}else if(unitTo.equals("sec")){
				return value * 60.0 * 60.0 * 24.0 * (365 / 12.0);
			}else if(unitTo.equals("min")){
				return value * 60.0 * 24.0 * (365 / 12.0);
			}else if(unitTo.equals("hour")){
				return value * 24.0 * (365 / 12.0);
			}else if(unitTo.equals("day")){
				return value * (365 / 12.0);
			}else if(unitTo.equals("week")){
				// Example: 1 month gives 365 / 12 / 7, about 4.345238 weeks.
				return value / 7.0 * (365 / 12.0);
			}else if(unitTo.equals("mon")){
				return value;
			}else if(unitTo.equals("year")){
				// 12 months make exactly one year, consistent with 365 / 12 days per month.
				return value / 12.0;
			}
		}else if(unit.equals("year")){
			if (unitTo.equals("ms")) {
				// 1 year gives 31,536,000,000 ms; the arithmetic is in double, so the int range
				// does not apply.
				return value * 1000.0 * 60.0 * 60.0 * 24.0 * 365.0;
			}else if(unitTo.equals("sec")){
				return value * 60.0 * 60.0 * 24.0 * 365.0;
			}else if(unitTo.equals("min")){
				return value * 60.0 * 24.0 * 365.0;
			}else if(unitTo.equals("hour")){
				return value * 24.0 * 365.0;
			}else if(unitTo.equals("day")){
				return value * 365.0;
			}else if(unitTo.equals("week")){
				// Example: 1 year gives 365 / 7, about 52.142857 weeks.
				return value / 7.0 * 365.0;
			}else if(unitTo.equals("mon")){
				return value * 12.0;
			}else if(unitTo.equals("year")){
				return value;
			}
		}

		// Reached only for a code or pair no branch above matches.
		return 0;
	}
	
	
	/**
	 * Stores the code at the chosen position and redraws; onNothingSelected leaves unit unchanged.
	 */
	AdapterView.OnItemSelectedListener 	unitOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			unit = unitValue[position];
	
			showUnitData();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	
	/**
	 * Redraws only when the field's text really changed and parses as a number.
	 */
	TextWatcher textInputTextWatcher = new TextWatcher() {
		public String temp;  
		  
        @Override    
        public void  afterTextChanged(Editable s) {  
       
            
        }    
    
        @Override    
        public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
        	// Text before the edit, compared in onTextChanged to skip edits that leave it
        	// unchanged.
        	temp = String.valueOf(s);
        } 
        
        @Override    
        public void  onTextChanged(CharSequence s, int start, int before, int count) {
        	String strValue = String.valueOf(s);
        	if (!strValue.equals(temp)) {
        		try {
        			// Empty, partial or non-numeric text throws and is swallowed, so value and the
        			// table keep their last good state.
        			value = Double.parseDouble(strValue);
        			showUnitData();
        		} catch (Exception e) {
				}
        	}
        }
    };
    
	public double conversion(String unit, String unitTo){
		return 0;
	}

	/**
	 * Builds one row, "amount unit  =", the converted amount and the target's label, and appends
	 * it; value and unit arrive as parameters.
	 */
	public void addView(TableLayout tableView ,double value, String unit, String unitTo, String color){
		
		
		String unitToDesc = unitTo;
		//add row 
  		TableLayout.LayoutParams tbLayout = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  		TableRow.LayoutParams lineLp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  		tbLayout.bottomMargin = 8;    
  		
  		TableRow tableRow = new TableRow(getView().getContext());  		
  		tableRow.setLayoutParams(tbLayout);
  		tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
  		tableRow.setBackgroundColor(Color.parseColor(color));
  		
  		
  		TextView tvUnitValue;
  		double valueTemp;
  		// The first two patterns are identical; the others allow 8, 10 and 12 fraction digits. All
  		// use the device locale's symbols, unlike the input field.
  		DecimalFormat decimalFormatGt10000 = new DecimalFormat("#,###.######");
  		DecimalFormat decimalFormatGt1 = new DecimalFormat("#,###.######");
  		DecimalFormat decimalFormatGt01 = new DecimalFormat("#,###.########");
  		DecimalFormat decimalFormatGt0001 = new DecimalFormat("#,###.##########");
  		DecimalFormat decimalFormatGt00001 = new DecimalFormat("#,###.############");
  		
  		//source value label
  		tvUnitValue = new TextView(getView().getContext());
  		
  		// Smaller amounts get more fraction digits; zero and negatives fall to the six-digit
  		// pattern.
  		if (value > 0.1) {
  			tvUnitValue.setText(decimalFormatGt1.format(value) + " " + unit + "  =");
		}else if (value > 0.0001) {
			tvUnitValue.setText(decimalFormatGt01.format(value) + " " + unit + "  =");
		}else if (value > 0.000001) {
			tvUnitValue.setText(decimalFormatGt0001.format(value) + " " + unit + "  =");
		}else if(value > 0.00000001){
			tvUnitValue.setText(decimalFormatGt00001.format(value) + " " + unit + "  =");
		} else {
			tvUnitValue.setText(decimalFormatGt1.format(value) + " " + unit + "  =");
		}

		tvUnitValue.setLayoutParams(lineLp);
		tvUnitValue.setGravity(Gravity.RIGHT);
		tvUnitValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tvUnitValue.setTypeface(null, Typeface.BOLD);
  		
  		tableRow.addView(tvUnitValue);
  		valueTemp = conversionValue(unit, unitTo, value);
  		
		//converted value
		tvUnitValue = new TextView(getView().getContext());
		// Example: 1 hour to ms is 3,600,000, above 10000, so it uses the six-digit pattern with
		// grouping; tiny results like ms per year reach the twelve-digit pattern.
		if (valueTemp > 10000) {
			tvUnitValue.setText(decimalFormatGt10000.format(valueTemp));
		   	} 
		else if (valueTemp > 0.1) {
			tvUnitValue.setText(decimalFormatGt1.format(valueTemp));
		   	} 
		else if(valueTemp > 0.0001){
			tvUnitValue.setText(decimalFormatGt01.format(valueTemp));
		   	} 
		else if(valueTemp > 0.000001){
			tvUnitValue.setText(decimalFormatGt0001.format(valueTemp));
		   	} 
		else{
			tvUnitValue.setText(decimalFormatGt00001.format(valueTemp));
		}

		tvUnitValue.setLayoutParams(lineLp);
		tvUnitValue.setGravity(Gravity.RIGHT);
		tvUnitValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tvUnitValue.setTypeface(null, Typeface.BOLD);
		
	      // Takes the label at the index whose code equals unitTo, stopping at the first match or
	      // when labels run out; the raw code remains otherwise.
	      for (int i = 0; i < unitValue.length; i++) {
	      	if (unitDisplay.length <= i) break;
	    	if (unitValue[i].equals(unitTo)) {
	    		unitToDesc = unitDisplay[i];
	    		break;
	    	}
		}
	        
  		TextView tvUnitDesc = new TextView(getView().getContext());
  		tvUnitDesc.setText("  " + unitToDesc);
  		tvUnitDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
  		tvUnitDesc.setLayoutParams(lineLp);

  		// Appended after the amount cell so the columns read amount, result, label.
  		tableRow.addView(tvUnitValue);

  		tableRow.addView(tvUnitDesc);
  		
		tableView.addView(tableRow);

  		
  	}

}
