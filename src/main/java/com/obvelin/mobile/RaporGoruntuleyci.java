/*
 * Shows the saved reports in a list with the newest first. onCreate sets the layout and calls
 * loadReports, which reads every entry through reportData and builds one ReportItem per index from
 * four parallel lists. Any failure while reading or binding is only logged, and the list then gets
 * no adapter.
 */
package com.obvelin.mobile;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RaporGoruntuleyci extends myBaseActivity {
	private ReportAdapter adapter = null;
	ReportActivity reportData = new ReportActivity(this);

	public RaporGoruntuleyci() {
		new SavedNetworks(this, 101);
	}

	private void loadReports() {
		try {
			reportData.readAll();
			List<ReportItem> reportItems = new ArrayList<ReportItem>();

			// Newest entries first
			for (int i = reportData.texts.size() - 1; i >= 0; i--) {
				// Index i reads the same position from texts, dates, times and iconIds, so the
				// four lists must have equal length; a shorter one throws and ends in the catch
				// below.
				ReportItem itm = new ReportItem();
				itm.title = reportData.texts.get(i);
				itm.date = reportData.dates.get(i);
				itm.time = reportData.times.get(i);
				itm.category = reportData.iconIds.get(i);
				reportItems.add(itm);
			}

			adapter = new ReportAdapter(this, R.layout.snippet_list_row,
					reportItems);
			ListView listView = (ListView) findViewById(android.R.id.list);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			AlertUtils.logError("Hataya Düştü eski versiyon");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentLayout(R.layout.rapor_goruntuleyci);
		loadReports();
	}

	@Override
	 protected void onPause() {
	  super.onPause();
	  // Finishing on pause means that coming back to this screen always recreates it and reloads
	  // the reports.
	  this.finish();
	 }
	 
	 @Override
	 protected void onResume() {
		 super.onResume();
	}
}
