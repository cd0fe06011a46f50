/*
 * Spinner adapter for choosing the app language. The closed spinner, built by getView through
 * bindLanguageRow, always shows the current language read from the "dil" preference, with "en" as
 * the default, in slot 0. Each row of the open list is drawn by getDropDownView from the field
 * icons table and the name array passed in. Both methods inflate a fresh row on every call and
 * never reuse convertView.
 */
package com.obvelin.mobile;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LanguageAdapter extends ArrayAdapter<String> {
	/**
	 * This is the same array object given to the constructor, so the writes to index 0 in
	 * bindLanguageRow also change what the caller and the ArrayAdapter see as the first item.
	 */
	String[] languageNames;

	/**
	 * Icons by position; only positions 0 to 2 exist, so a fourth name would make getDropDownView
	 * throw.
	 */
	int[] icons = { R.drawable.ingilizce_bayragi, R.drawable.turkce_bayragi,
			R.drawable.ingilizce_bayragi };

	Context context;

	public LanguageAdapter(Context context, int textViewResourceId,
			String[] objects) {

		super(context, textViewResourceId, objects);
		languageNames = objects;
		this.context = context;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindLanguageRow(position, convertView, parent);
	}
	
	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		
		/* Creates a new row view */

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowLanguage = inflater.inflate(R.layout.language_row, parent,
				false);
		/* Finds the icon on the screen */
		ImageView languageLogo = (ImageView) rowLanguage
				.findViewById(R.id.dil_logosu);

		/* Sets the image on the screen */
		languageLogo.setImageResource(icons[position]);


		/* Finds the TextView on the screen */
		TextView languageName = (TextView) rowLanguage
				.findViewById(R.id.dil_ismi);

		/* Sets the data on the screen */
		languageName.setText(languageNames[position]);
		
		languageName.setTextSize(18);
		TextView labelName = (TextView) rowLanguage.findViewById(R.id.dil_ismi_label);
		LinearLayout linearLayout = (LinearLayout) rowLanguage.findViewById(R.id.Language_row);
		
		// Row 0 of the open list shows only the label view and hides the icon-and-name row, so it
		// works as a header rather than a selectable language.
		if (position == 0) {
			labelName.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
		}	
		else{
			labelName.setVisibility(View.GONE);
		}
		return rowLanguage;
	}
		
	
	/**
	 * The position argument is ignored: the row always reflects the stored language, e.g. a stored
	 * "tr" shows the Turkish flag and the text "Turkish" no matter which item is selected.
	 */
	public View bindLanguageRow(int position, View view,
			ViewGroup parent) {

		/* Creates a new row view */

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowLanguage = inflater.inflate(R.layout.language_row, parent,
				false);
		/* Finds the icon on the screen */
		ImageView languageLogo = (ImageView) rowLanguage
				.findViewById(R.id.dil_logosu);

		// Layout params are in pixels, so the closed-spinner flag has a fixed 80 by 70 pixel size
		// that does not scale with screen density.
		languageLogo.getLayoutParams().height = 70;
		languageLogo.getLayoutParams().width = 80;
		/* Sets the image on the screen */
		int[] icons = { R.drawable.ingilizce_bayragi, R.drawable.turkce_bayragi,
				R.drawable.ingilizce_bayragi };
		
		// If the stored value is neither "tr" nor "en", neither branch runs and the row keeps the
		// icon and text from the layout file.
		String lang = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("dil", "en");
		
		if(lang.equals("tr")){
			icons[0] = R.drawable.turkce_bayragi;
			
			languageNames[0] = "Turkish";
			
			languageLogo.setImageResource(icons[0]);
			
			/* Finds the TextView on the screen */
			TextView languageName = (TextView) rowLanguage
					.findViewById(R.id.dil_ismi);
			
			languageName.setText(languageNames[0]);
			
		}
		else if(lang.equals("en")){
			icons[0] = R.drawable.ingilizce_bayragi;
			
			languageNames[0] = "English";
			
			languageLogo.setImageResource(icons[0]);

	
			/* Finds the TextView on the screen */
			TextView languageName = (TextView) rowLanguage
					.findViewById(R.id.dil_ismi);
			
			languageName.setText(languageNames[0]);
	
		}
		
		TextView labelName = (TextView) rowLanguage.findViewById(R.id.dil_ismi_label);
		// The header label is always hidden in the closed spinner, unlike position 0 of the
		// drop-down list.
		labelName.setVisibility(View.GONE);
		
		return rowLanguage;
	}


}
