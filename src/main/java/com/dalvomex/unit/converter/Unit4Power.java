/*
 * Shows a power amount converted into every unit in a list, as a table that is rebuilt whenever
 * the typed number or the chosen source unit changes. onAttach loads the parallel arrays of unit
 * codes and display names, and falls back to a built-in code list when the resource is empty.
 * onActivityCreated fills the text box and the spinner and hooks a listener to each. Both
 * listeners update the shared fields value or unit and then call showUnitData, which clears the
 * table and adds one row per unit through addView. addView formats the input and the result of
 * conversionValue, which looks up factors by the source and target code strings.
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
import android.view.ViewGroup.LayoutParams;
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

public class Unit4Power extends Fragment {

	   /**
	    * Amount in the source unit; set to 1 on attach and replaced by each edit that parses.
	    */
	   private double value;
	   /**
	    * Code of the source unit, matched by exact string against unitValue and the branches of
	    * conversionValue. The start value "J" is not among the built-in codes, so with those codes
	    * the spinner search finds no match and the first entry is chosen.
	    */
	   private String unit;
	   /**
	    * Built-in codes used for both arrays when the resource array is empty; each one appears in
	    * conversionValue, so every row gets a factor.
	    */
	   private  String[] defaultValue = {
		      "W","kW","MW","J/s","kcal/s","kcal/h","Btu/s","Btu/h","kg.m/s","ft.lb/s","HP","PS"
		};
	   /**
	    * Unit codes from the powerValue resource; entry i pairs with unitDisplay[i].
	    */
	   private String[] unitValue ;
	   /**
	    * Names shown in the spinner and in the table's unit column, matched to unitValue by index.
	    */
	   private String[] unitDisplay;

	   
	   /**
	    * Resets value and unit each time the fragment attaches, so earlier input is not kept
	    * across attaches; getResources is usable here because the fragment is attached once
	    * super.onAttach has run.
	    */
	   @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        value=1;
	        unit="J";
	        unitValue=getResources().getStringArray(R.array.powerValue);	
	        unitDisplay=getResources().getStringArray(R.array.powerDesc);	

			// if there is no resource found, values load from default
			if (unitValue.length == 0) {
				// Cloned so that neither field shares its array with defaultValue or with the
				// other field.
				unitValue = defaultValue.clone();
				unitDisplay = defaultValue.clone();
			}	   			
	   }
	   	   
	   /**
	    * Only inflates; the views are looked up in onActivityCreated, once getView returns this
	    * layout.
	    */
	   @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	           Bundle savedInstanceState) {
	      // Inflate the layout for this fragment
	      return inflater.inflate(R.layout.unit4_list, container, false);
	   }
	   
	   @Override
	   public void onActivityCreated(Bundle savedInstanceState) {
	      super.onActivityCreated(savedInstanceState);
	      
		   // US symbols fix '.' as the decimal point, which Double.parseDouble in the watcher
		   // accepts; at most six decimals and no grouping, so 1 shows as "1".
		   DecimalFormat df1 = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));	   
	      /** set default value **/
	      EditText txtVal = getView().findViewById(R.id.textInput);
		  // An amount of 0 is replaced by 1 before it is shown.
		  if(value==0 ){value=1;}
	      // The text is set before the watcher is added, so this first text does not trigger a
	      // parse or a table rebuild.
	      txtVal.setText( df1.format(value));
	      txtVal.addTextChangedListener(textInputTextWatcher);	      
	      
			// set unit selection
		  Spinner spnUnit = getView().findViewById(R.id.spinnerUnit);
		  // The spinner lists unitDisplay; its positions index unitValue in onItemSelected.
		  ArrayAdapter<String> adapter = new ArrayAdapter<String>(getView().getContext(), 
				  android.R.layout.simple_spinner_item,unitDisplay);
		  adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  // set value into spinner
		  spnUnit.setAdapter(adapter);
		  // Selecting an item, including the setSelection below, runs onItemSelected, which is
		  // what first fills the table.
		  spnUnit.setOnItemSelectedListener(unitOnItemSelectedListener);
		  // select item that load from language setting
		  int index=0;
		  // The last match wins; when nothing matches, index stays 0 and the first unit is
		  // selected.
		  for(int i=0;i<unitValue.length;i++){
			  if(unit.equals(unitValue[i])){ index=i;	  }
		  }
		  spnUnit.setSelection(index);		    	
	   }
	   
		/**
		 * Reacts to a new source unit by storing its code and rebuilding every row from the
		 * current value.
		 */
		AdapterView.OnItemSelectedListener unitOnItemSelectedListener 
		  = new AdapterView.OnItemSelectedListener()
		  {
		  @Override
		  public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
			  // pos comes from the adapter over unitDisplay, so this needs unitDisplay to be no
			  // longer than unitValue.
			  unit=unitValue[pos];

			  showUnitData();
		  }
		  @Override
		  public void onNothingSelected(AdapterView<?> parent) {
		  	//Another interface callback
		  }
		  };
		  
		 /**
		  * Reparses the input on each edit. beforeTextChanged keeps the old text in pStr so that
		  * onTextChanged can skip the rebuild when the text ends up the same.
		  */
		 TextWatcher textInputTextWatcher = new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    }
		    String  pStr;
		    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
		    	// Runs before each change, so pStr always holds the text as it was just before the
		    	// edit now being reported.
		    	pStr=String.valueOf(s);    	
		    }
		    public void onTextChanged(CharSequence s, int start, int before,int count) {
		    String sStr= String.valueOf(s);

		    // Example: typing "2" after "1" gives pStr "1" and sStr "12", so value becomes 12 and
		    // the table is redrawn.
		    if(!sStr.equals(pStr)){
		    	try {
					// Double.parseDouble rejects empty text and a lone "-". On failure, value and
					// the table stay as they were until the text parses again.
					value=Double.parseDouble(sStr);
					showUnitData();
				} catch (Exception e) {
				}
		    }	        
		    }
		  };		  
		  
			/**
			 * Rebuilds the whole table from value and unit; it uses getView, so it may run only
			 * while the view exists, as it does from both listeners.
			 */
			public void showUnitData()
			{
				// find main layout
				TableLayout tbl = getView().findViewById(R.id.tableView);
				// set default background color
				tbl.setBackgroundColor(Color.parseColor("#000000"));
				// clear old data
				tbl.removeAllViews();
				// Stretching spreads the three columns of each row across the table's width.
				tbl.setStretchAllColumns(true);
				
				// add data row into list
				for(int	i=0;i<unitValue.length;i++)
				{
					// Includes the source unit itself, whose row shows the input unchanged; each
					// white row sits on the black table background with gaps from the row margin.
					addView(tbl,value,unit,unitValue[i],"#FFFFFF");
				}  

			}		  
	  
		  /**
		   * Picks the factor by matching inUnit first and then outUnit in nested if-chains; W and
		   * J/s share every branch as one unit. A code not listed in either chain leaves ret at 0.
		   * Factors pass through watts: 1 kW to HP is 1000/745.6998715822702, about 1.341022 HP.
		   * bVal is 1 throughout and changes no result.
		   */
		  public double conversionValue(String inUnit,String outUnit,double val)
		  {
				// Stays 0 when inUnit or outUnit matches no branch.
				double ret=0;
				double bVal=1;
				
				String mUnit=inUnit;
				if((mUnit.equals("W"))||(mUnit.equals("J/s")))
				{
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal*1;}// 1-1
					else if(outUnit.equals("kW")){ ret=val*bVal*0.001;}// 1-2
					else if(outUnit.equals("MW")){ ret=val*bVal*0.001*0.001;}// 1-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal*0.001/4.184;}// 1-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*0.001*60*60/4.184;}// 1-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal*0.00094781712;}// 1-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*60*60*0.00094781712;}// 1-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal/9.8039215;}// 1-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal/1.35582;}// 1-9
					else if(outUnit.equals("HP")){ ret=val*bVal/745.6998715822702;}// 1-10
					else if(outUnit.equals("PS")){ ret=val*bVal/735.49875;}// 1-11
				}
				else if(mUnit.equals("kW"))
				{
					// Each kW factor is the matching W factor times 1000.
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal*1000;}//2-1
					else if(outUnit.equals("kW")){ ret=val*bVal;}//2-2
					else if(outUnit.equals("MW")){ ret=val*bVal*0.001;}//2-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal/4.184;}//2-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*60*60/4.184;}//2-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal*1000*0.00094781712;}//2-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*60*60*1000*0.00094781712;}//2-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal*1000/9.8039215;}//2-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal*1000/1.35582;}//2-9
					else if(outUnit.equals("HP")){ ret=val*bVal*1000/745.6998715822702;}//2-10
					else if(outUnit.equals("PS")){ ret=val*bVal*1000/735.49875;}//2-11
				}
				else if(mUnit.equals("MW"))
				{
					// Each MW factor is the matching W factor times 1000 * 1000.
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal*1000*1000;}//3-1
					else if(outUnit.equals("kW")){ ret=val*bVal*1000;}//3-2
					else if(outUnit.equals("MW")){ ret=val*bVal;}//3-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal*1000/4.184;}//3-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*1000*60*60/4.184;}//3-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal*1000*1000*0.00094781712;}//3-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*60*60*1000*1000*0.00094781712;}//3-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal*1000*1000/9.8039215;}//3-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal*1000*1000/1.35582;}//3-9
					else if(outUnit.equals("HP")){ ret=val*bVal*1000*1000/745.6998715822702;}//3-10
					else if(outUnit.equals("PS")){ ret=val*bVal*1000*1000/735.49875;}//3-11
				}
				else if(mUnit.equals("kcal/s"))
				{
					// From kcal/s the path goes to kW by 4.184, then to W by 1000, and then takes
					// the W factor for the target.
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal*4.184*1000;}//4-1
					else if(outUnit.equals("kW")){ ret=val*bVal*4.184;}//4-2
					else if(outUnit.equals("MW")){ ret=val*bVal*0.001*4.184;}//4-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal;}//4-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*60*60;}//4-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal*1000*4.184*0.00094781712;}//4-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*1000*4.184*60*60*0.00094781712;}//4-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal*1000*4.184/9.8039215;}//4-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal*1000*4.184/1.35582;}//4-9
					else if(outUnit.equals("HP")){ ret=val*bVal*1000*4.184/745.6998715822702;}//4-10
					else if(outUnit.equals("PS")){ ret=val*bVal*1000*4.184/735.49875;}//4-11
				}
				else if(mUnit.equals("kcal/h"))
				{
					// Each kcal/h factor is the matching kcal/s factor divided by 3600.
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal*4.184*1000/3600;}//5-1
					else if(outUnit.equals("kW")){ ret=val*bVal*4.184/3600;}//5-2
					else if(outUnit.equals("MW")){ ret=val*bVal*0.001*4.184/3600;}//5-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal/3600;}//5-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal;}//5-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal*1000*4.184*0.00094781712/3600;}//5-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*1000*4.184*60*60*0.00094781712/3600;}//5-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal*1000*4.184/9.8039215/3600;}//5-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal*1000*4.184/1.35582/3600;}//5-9
					else if(outUnit.equals("HP")){ ret=val*bVal*1000*4.184/745.6998715822702/3600;}//5-10
					else if(outUnit.equals("PS")){ ret=val*bVal*1000*4.184/735.49875/3600;}//5-11
				}
				else if(mUnit.equals("Btu/s"))
				{
					// This source inverts the W row's factor by dividing by 0.00094781712 Btu/s
					// per watt.
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal/0.00094781712;}//6-1
					else if(outUnit.equals("kW")){ ret=val*bVal*0.001/0.00094781712;}//6-2
					else if(outUnit.equals("MW")){ ret=val*bVal*0.001*0.001/0.00094781712;}//6-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal*0.001/4.184/0.00094781712;}//6-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*0.001*60*60/4.184/0.00094781712;}//6-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal;}//6-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*60*60;}//6-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal/9.8039215/0.00094781712;}//6-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal/1.35582/0.00094781712;}//6-9
					else if(outUnit.equals("HP")){ ret=val*bVal/745.6998715822702/0.00094781712;}//6-10
					else if(outUnit.equals("PS")){ ret=val*bVal/735.49875/0.00094781712;}//6-11
				}
				else if(mUnit.equals("Btu/h"))
				{
					// Each Btu/h factor is the matching Btu/s factor divided by 3600.
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal/0.00094781712/3600;}//7-1
					else if(outUnit.equals("kW")){ ret=val*bVal*0.001/0.00094781712/3600;}//7-2
					else if(outUnit.equals("MW")){ ret=val*bVal*0.001*0.001/0.00094781712/3600;}//7-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal*0.001/4.184/0.00094781712/3600;}//7-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*0.001/4.184/0.00094781712;}//7-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal/3600;}//7-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal;}//7-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal/9.8039215/0.00094781712/3600;}//7-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal/1.35582/0.00094781712/3600;}//7-9
					else if(outUnit.equals("HP")){ ret=val*bVal/745.6998715822702/0.00094781712/3600;}//7-10
					else if(outUnit.equals("PS")){ ret=val*bVal/735.49875/0.00094781712/3600;}//7-11
				}
				else if(mUnit.equals("kg.m/s"))
				{
					// This and the three sources below multiply first by their watts per unit,
					// then apply the W row's factor for the target.
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal*9.8039215;}//8-1
					else if(outUnit.equals("kW")){ ret=val*bVal*9.8039215*0.001;}//8-2
					else if(outUnit.equals("MW")){ ret=val*bVal*9.8039215*0.001*0.001;}//8-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal*9.8039215*0.001/4.184;}//8-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*9.8039215*0.001*60*60/4.184;}//8-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal*9.8039215*0.00094781712;}//8-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*9.8039215*60*60*0.00094781712;}//8-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal;}//8-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal*9.8039215/1.35582;}//8-9
					else if(outUnit.equals("HP")){ ret=val*bVal*9.8039215/745.6998715822702;}//8-10
					else if(outUnit.equals("PS")){ ret=val*bVal*9.8039215/735.49875;}//8-11
				}
				else if(mUnit.equals("ft.lb/s"))
				{
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal*1.35582;}//9-1
					else if(outUnit.equals("kW")){ ret=val*bVal*1.35582*0.001;}//9-2
					else if(outUnit.equals("MW")){ ret=val*bVal*1.35582*0.001*0.001;}//9-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal*1.35582*0.001/4.184;}//9-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*1.35582*0.001*60*60/4.184;}//9-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal*1.35582*0.00094781712;}//9-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*1.35582*60*60*0.00094781712;}//9-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal*1.35582/9.8039215;}//9-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal;}//9-9
					else if(outUnit.equals("HP")){ ret=val*bVal*1.35582/745.6998715822702;}//9-10
					else if(outUnit.equals("PS")){ ret=val*bVal*1.35582/735.49875;}//9-11
				}
				else if(mUnit.equals("HP"))
				{
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal*745.6998715822702;}//10-1
					else if(outUnit.equals("kW")){ ret=val*bVal*745.6998715822702*0.001;}//10-2
					else if(outUnit.equals("MW")){ ret=val*bVal*745.6998715822702*0.001*0.001;}//10-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal*745.6998715822702*0.001/4.184;}//10-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*745.6998715822702*0.001*60*60/4.184;}//10-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal*745.6998715822702*0.00094781712;}//10-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*745.6998715822702*60*60*0.00094781712;}//10-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal*745.6998715822702/9.8039215;}//10-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal*745.6998715822702/1.35582;}//10-9
					else if(outUnit.equals("HP")){ ret=val*bVal;}//10-10
					else if(outUnit.equals("PS")){ ret=val*bVal*745.6998715822702/735.49875;}//10-11
				}
				else if(mUnit.equals("PS"))
				{
					// 1 PS to HP is 735.49875/745.6998715822702, about 0.986320 HP.
					if((outUnit.equals("W"))||(outUnit.equals("J/s"))){ ret=val*bVal*735.49875;}//11-1
					else if(outUnit.equals("kW")){ ret=val*bVal*735.49875*0.001;}//11-2
					else if(outUnit.equals("MW")){ ret=val*bVal*735.49875*0.001*0.001;}//11-3
					else if(outUnit.equals("kcal/s")){ ret=val*bVal*735.49875*0.001/4.184;}//11-4
					else if(outUnit.equals("kcal/h")){ ret=val*bVal*735.49875*0.001*60*60/4.184;}//11-5
					else if(outUnit.equals("Btu/s")){ ret=val*bVal*735.49875*0.00094781712;}//11-6
					else if(outUnit.equals("Btu/h")){ ret=val*bVal*735.49875*60*60*0.00094781712;}//11-7
					else if(outUnit.equals("kg.m/s")){ ret=val*bVal*735.49875/9.8039215;}//11-8
					else if(outUnit.equals("ft.lb/s")){ ret=val*bVal*735.49875/1.35582;}//11-9
					else if(outUnit.equals("HP")){ ret=val*bVal*735.49875/745.6998715822702;}//11-10
					else if(outUnit.equals("PS")){ ret=val*bVal;}//11-11
				}						
				// A zero result shows in the table as 0.
				return ret;		  
		  
		  }
		  
		  
		  
			public double conversion(String inUnit,String outUnit)
			{
				double ret=0;
				 
				return ret;
			}
	
		
		
		
	/**
	 * Adds one row to tb: the input with its code and "=", the converted amount, and the target
	 * unit's display name. color is parsed by Color.parseColor, so it must be a form that method
	 * accepts, such as "#FFFFFF".
	 */
	public void addView(TableLayout tb,double inVal,String inUnit,String outUnit,String color)
	{
		TableLayout.LayoutParams trParam=new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT ,LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams tvParam=new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT ,LayoutParams.WRAP_CONTENT); 
		// Margin in pixels below each row, which lets the table's background show between rows.
		trParam.bottomMargin=8;
		
		TableRow mTR=new TableRow(getView().getContext());
		mTR.setLayoutParams(trParam);
		mTR.setGravity(Gravity.CENTER_HORIZONTAL);
		mTR.setBackgroundColor(Color.parseColor(color));			

		// The four patterns group thousands and differ only in the most decimals kept: 6, 8, 10
		// and 12. They take the default locale's symbols, unlike the US-fixed input format, so
		// separators here can differ from the text box.
		DecimalFormat df1 = new DecimalFormat("#,###.######");	   
		DecimalFormat df2 = new DecimalFormat("#,###.########");	  
		DecimalFormat df3 = new DecimalFormat("#,###.##########");	  
		DecimalFormat df4 = new DecimalFormat("#,###.############");	  
		
		TextView in_1=new TextView(getView().getContext());	   
		// Smaller inputs get more decimals: 0.005 is not above 0.1 but is above 0.0001, so df2
		// shows it as "0.005". Zero and negative inputs reach the last branch and use df1.
		if(inVal>0.1){in_1.setText(df1.format(inVal)+" "+inUnit+"  =");}
		else if(inVal>0.0001){in_1.setText(df2.format(inVal)+" "+inUnit+"  =");}
		else if(inVal>0.000001){in_1.setText(df3.format(inVal)+" "+inUnit+"  =");}
		else if(inVal>0.00000001){in_1.setText(df4.format(inVal)+" "+inUnit+"  =");}
		else{in_1.setText(df1.format(inVal)+" "+inUnit+"  =");}
		
		in_1.setLayoutParams(tvParam);
		in_1.setGravity(Gravity.RIGHT);
		in_1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		in_1.setTypeface(null,Typeface.BOLD); 
		
		TextView out_1=new TextView(getView().getContext());

		// Converted separately for each row from the same inVal and inUnit.
		double  outVal=conversionValue(inUnit,outUnit,inVal);
        
		// The first two branches both use df1; results at or below 0.000001, zero and negatives
		// included, get df4's twelve decimals.
		if(outVal>10000){out_1.setText(df1.format(outVal));	}
		else if(outVal>0.1){out_1.setText(df1.format(outVal));	}
	    else if(outVal>0.0001){out_1.setText(df2.format(outVal));	}
	    else if(outVal>0.000001){out_1.setText(df3.format(outVal));	}
	    else{out_1.setText(df4.format(outVal));}
	    
		out_1.setLayoutParams(tvParam);
		out_1.setGravity(Gravity.RIGHT);
		out_1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		out_1.setTypeface(null,Typeface.BOLD); 
		
		String outUnitStr=outUnit;
	    // find unit name for showing on list
		for(int i=0;i<unitValue.length;i++){
       			if(unitDisplay.length>i){ if(unitValue[i].equals(outUnit))	{outUnitStr=unitDisplay[i];break;}  }
       		}
		
		TextView unit_0=new TextView(getView().getContext());
		unit_0.setText("  "+outUnitStr);
		unit_0.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		unit_0.setLayoutParams(tvParam);

		// Added as input, result, name, so TableLayout lines up these three columns across all
		// rows.
		mTR.addView(in_1);
		mTR.addView(out_1);
		mTR.addView(unit_0);
		tb.addView(mTR);
		
	}
	
}
