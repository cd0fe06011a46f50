package com.obvelin.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter for report rows. Each item's category picks the icon and the two corner
 * backgrounds.
 */
public class ReportAdapter extends ArrayAdapter<ReportItem> {

    private List<ReportItem> reportItems;
    private Context context;

    public ReportAdapter(Context context, int textViewResourceId,
                         List<ReportItem> objects) {
        super(context, textViewResourceId, objects);
        reportItems = null;
        this.context = context;
        // The adapter keeps the caller's list. Changes made to it show after notifyDataSetChanged,
        // and a null list counts as zero rows.
        reportItems = objects;
        context.getPackageManager();
    }

    /**
     * Only categories 1 to 6 set backgrounds. Any other value leaves whatever a recycled row view
     * already had.
     */
    private void setCategoryBackground(int category, ImageView icon, FrameLayout partOne, FrameLayout partTwo) {
        switch (category) {
            case 1:
                icon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.genel_rapor_icon));
                partOne.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_1_1));
                partTwo.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_1_2));
                break;
            case 2:
                icon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.security_icon));
                partOne.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_2_1));
                partTwo.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_2_2));
                break;
            case 3:
                icon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.apps_icon));
                partOne.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_3_1));
                partTwo.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_3_2));
                break;
            case 4:
                icon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.battery_icon));
                partOne.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_4_1));
                partTwo.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_4_2));
                break;
            case 5:
                icon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.clean_icon));
                partOne.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_5_1));
                partTwo.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_5_2));
                break;
            case 6:
                icon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.wifi_icon));
                partOne.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_6_1));
                partTwo.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.kose_raporlist_6_2));
                break;
        }
    }

    @Override
    public int getCount() {
        if (reportItems != null) {
            return reportItems.size();
        }

        return 0;
    }

    @Override
    public ReportItem getItem(int position) {
        if (reportItems != null) {
            return reportItems.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Reuses the recycled row when given one and inflates only when none is passed.
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the row root's layout parameters are not applied.
            v = vi.inflate(R.layout.repor_line, null);
        }

        // Reads the list directly. getView is only called for positions below getCount, which is
        // zero when the list is null.
        final ReportItem p = reportItems.get(position);

        TextView txtReportMessage = (TextView) v.findViewById(R.id.txt_reporttext);
        TextView txtReportDate = (TextView) v.findViewById(R.id.txt_reportdate);
        TextView txtReportTime = (TextView) v.findViewById(R.id.txt_reporttime);
        ImageView iconReport = (ImageView) v.findViewById(R.id.img_reporticon);
        FrameLayout firstPart = (FrameLayout) v.findViewById(R.id.FL_ilkparca);
        FrameLayout secondPart = (FrameLayout) v.findViewById(R.id.FL_ikinciparca);

        txtReportMessage.setText(p.title);
        txtReportDate.setText(p.date);
        txtReportTime.setText(p.time);
        setCategoryBackground(p.category, iconReport, firstPart, secondPart);

        return v;
    }
}
