package com.obvelin.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Uygulama yöneticisinin listesi: her satırda uygulamanın simgesi, adı ve paket adı, liste
 * sırasıyla.
 */
public class AppListAdapter extends ArrayAdapter<ApplicationInfo> {

    private int rowLayout;
    private PackageManager packageManager;

    public AppListAdapter(Context context, int textViewResourceId, List<ApplicationInfo> objects) {
        super(context, textViewResourceId, objects);
        rowLayout = textViewResourceId;
        packageManager = context.getPackageManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        ApplicationInfo app = getItem(position);
        ((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(packageManager));
        ((TextView) row.findViewById(R.id.app_label)).setText(app.loadLabel(packageManager));
        ((TextView) row.findViewById(R.id.app_package)).setText(app.packageName);
        return row;
    }
}
