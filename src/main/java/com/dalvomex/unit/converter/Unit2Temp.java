/*
 * Shows one temperature converted into every listed temperature unit, as a table of rows under a
 * text field and a unit spinner. onAttach loads the unit codes and labels and sets the starting
 * amount and unit. onActivityCreated fills the field and spinner and attaches the two listeners.
 * Each spinner choice or parseable edit updates the shared value or unit field and calls
 * showUnitData, which rebuilds the table through addView, which calls conversionValue once per
 * target unit. unitValue and unitDisplay are parallel arrays matched by index.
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

public class Unit2Temp extends Fragment{
	/**
	 * Amount in the selected unit, written by onAttach and the text watcher and read by every
	 * table rebuild.
	 */
	private double value;
	/**
	 * Spinner labels, indexed like unitValue; it may be shorter, and addView then falls back to
	 * the raw code.
	 */
	private String[] unitDisplay;///spinner
	private String unit;
	/**
	 * Unit codes passed to conversionValue; each spinner position maps to the code at the same
	 * index.
	 */
	private String[] unitValue;///spinner
	/**
	 * Used as both codes and labels when the code resource is empty; these are the four codes
	 * conversionValue handles.
	 */
	private String[] defaultValue = {"oC","oF","K","oR"};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Starting state is 30 oC, so the first table reads 30 oC = 30 oC, 86 oF, 303.15 K and
		// 545.67 oR.
		value = 30;
		unit = "oC";
		//get string array
		unitValue = getResources().getStringArray(R.array.tempValue);
		unitDisplay = getResources().getStringArray(R.array.tempDesc);
		
		// fall back to the built-in units when the resources are empty
		if(unitValue.length == 0){
			// Only the code array's length is checked, so non-empty codes with an empty label
			// array are kept, and addView shows raw codes.
			unitValue = new String[defaultValue.length];
			unitDisplay = new String[defaultValue.length];
			System.arraycopy(defaultValue, 0, unitValue, 0, defaultValue.length);
			System.arraycopy(defaultValue, 0, unitDisplay, 0, defaultValue.length);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The inflated layout holds textInput, spinnerUnit and tableView, which are looked up by
		// id later.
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
		// The text is set before the watcher is attached, so this initial text triggers no parse
		// and no table rebuild.
		textInput.setText(decimalFormat.format(value));
		textInput.addTextChangedListener(textInputTextWatcher);
		Spinner spinnerUnit = getView().findViewById(R.id.spinnerUnit);
		// Spinner positions follow unitDisplay order, which is why the listener can index
		// unitValue with the same position.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getView().getContext(), android.R.layout.simple_spinner_item, unitDisplay);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int selectItem = 0;

		spinnerUnit.setAdapter(adapter);
		spinnerUnit.setOnItemSelectedListener(unitOnItemSelectedListener);
		// Finds the position of the current code; no match leaves position 0, and with duplicate
		// codes the last match wins.
		for(int i=0; i < unitValue.length; i++) {
			if (unit.equals(unitValue[i])) {
				selectItem = i;
			}
		}
		// The listener is attached before this call; the table is built only from the spinner
		// listener and the text watcher, not directly here.
		spinnerUnit.setSelection(selectItem);
	}

	public void showUnitData() {
//		单位转换
		TableLayout tableView = getView().findViewById(R.id.tableView);
		// The black background shows through the 8-pixel bottom margin addView gives each row,
		// drawing dividers between the white rows.
		tableView.setBackgroundColor(Color.parseColor("#000000"));
		// Every call clears and rebuilds the whole table, so rows never accumulate.
		tableView.removeAllViews();
		tableView.setStretchAllColumns(true);
		
		// One row per code, the selected unit included, whose row repeats the input amount.
		for (int i = 0; i < unitValue.length; i++) {
			addView(tableView, value, unit, unitValue[i], "#FFFFFF");
		}
		
	}	
	
	
	public double conversion(String unit, String unitTo){
		double value = 0;

		if (unit.equals("oC")){
			if(unitTo.equals("oC")){
				value = 1;
			}else if(unitTo.equals("oF")){
				value = 0.0001;
			}else if(unitTo.equals("a")){
				value = 0.000001;
			}else if(unitTo.equals("ha")){
				value = 0.00000001;
			}
		}else if (unit.equals("m2")){
			if(unitTo.equals("cm2")){
				value = 10000;
			}else if(unitTo.equals("m2")){
				value = 1;
			}else if(unitTo.equals("a")){
				value = 0.01;
			}
		}else if (unit.equals("a")){
			if(unitTo.equals("cm2")){
				value = 1000000;
			}else if(unitTo.equals("m2")){
				value = 100;
			}else if(unitTo.equals("a")){
				value = 1;
			}else if(unitTo.equals("ha")){
				value = 0.01;
			}
						
		}
		
		return value;
	}
	
	/**
	 * Maps the chosen position to its code and redraws; onNothingSelected leaves unit as it was.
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
	 * Reparses the field and redraws only when its text actually changed.
	 */
	TextWatcher textInputTextWatcher = new TextWatcher() {
		public String temp;  
		  
        @Override    
        public void  afterTextChanged(Editable s) {  
       
            
        }    
    
        @Override    
        public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
        	// Snapshot of the text before the edit, compared in onTextChanged.
        	temp = String.valueOf(s);
        } 
        
        @Override    
        public void  onTextChanged(CharSequence s, int start, int before, int count) {
        	String strValue = String.valueOf(s);
        	if (!strValue.equals(temp)) {
        		try {
        			// Text that does not parse, such as an empty field, a lone "-" or "." or
        			// letters, throws and is swallowed, so value and the table keep their last
        			// good state.
        			value = Double.parseDouble(strValue);
        			showUnitData();
        		} catch (Exception e) {
				}
        	}
        }
    };
    
    
    /**
     * Each from/to pair has its own formula; Celsius and Kelvin differ by 273.15, Fahrenheit and
     * Rankine by 459.67, and a Fahrenheit or Rankine degree is 5/9 of a Celsius or Kelvin degree.
     */
    public double conversionValue(String from, String to, double value){
    	//temp
    	if(from.equals("oC")){
				if(to.equals("oC")){
					return value;
				}else if(to.equals("oF")){
					// Example: 30 oC gives 30 * 9 / 5 + 32 = 86 oF; the 9.0 literal keeps the
					// arithmetic in double.
					return value * 9.0/5.0 + 32;	
				}else if(to.equals("K")){
					return value + 273.15;

				}else if(to.equals("oR")){

					// Example: 30 oC gives 303.15 * 9 / 5 = 545.67 oR.
					return ((value + 273.15) * 9.0/5.0) ;

				}
		} else if(from.equals("oF")){
				if(to.equals("oC")){
					return ((value - 32) * 5.0 / 9.0);	
				}else if(to.equals("oF")){
					return value;
				}else if(to.equals("K")){
					// Example: 32 oF gives 491.67 * 5 / 9 = 273.15 K.
					return (value + 459.67) * 5.0/9.0;

				}else if(to.equals("oR")){

					return (value + 459.67) ;

				}
		} else if(from.equals("K")){
    			if(to.equals("oC")){
    				return value - 273.15;	
    			}else if(to.equals("oF")){
    				return value * 9.0/5.0 - 459.67;	
    			}else if(to.equals("K")){
    				return value;
    			}else if(to.equals("oR")){
    				
    				return value * 9.0/5.0;
    			}
		}else if(from.equals("oR")){
				if(to.equals("oC")){
					// 491.67 is 459.67 + 32, so 491.67 oR gives 0 oC.
					return ((value - 491.67) * 5.0 / 9.0)	;
				}else if(to.equals("oF")){
					return (value - 459.67);
				}else if(to.equals("K")){
					return value * 5.0/9.0;

				}else if(to.equals("oR")){

					return value;

				}
		}
    	
    	// Reached only when from or to matches none of the four codes.
    	return 0;
    }
    
	/**
	 * Appends a three-cell row: "amount unit  =", the converted amount, and the target unit's
	 * label; value and unit come from the caller, not the fields.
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
  		// The first two patterns are identical; the rest allow 8, 10 and 12 fraction digits so
  		// smaller magnitudes keep their significant digits. Unlike the input field, these use the
  		// device locale's grouping and decimal marks.
  		DecimalFormat decimalFormatGt10000 = new DecimalFormat("#,###.######");
  		DecimalFormat decimalFormatGt1 = new DecimalFormat("#,###.######");
  		DecimalFormat decimalFormatGt01 = new DecimalFormat("#,###.########");
  		DecimalFormat decimalFormatGt0001 = new DecimalFormat("#,###.##########");
  		DecimalFormat decimalFormatGt00001 = new DecimalFormat("#,###.############");
  		
  		//source value label
  		tvUnitValue = new TextView(getView().getContext());
  		
  		// Smaller amounts get more fraction digits, e.g. 0.005 uses the eight-digit pattern; zero
  		// and negatives fall through to the six-digit one.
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
		// Negative results fail every test and use the twelve-digit pattern; because "#" omits
		// trailing zeros, -40 oC still shows "-40" oF.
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
		
	      // Looks up the label for unitTo by index, stopping at the first match or when
	      // unitDisplay runs out; otherwise the raw code set above stays.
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

  		// Cells are appended as amount, result, label, which fixes the column order.
  		tableRow.addView(tvUnitValue);

  		tableRow.addView(tvUnitDesc);
  		
		tableView.addView(tableRow);

  		
  	}
}
