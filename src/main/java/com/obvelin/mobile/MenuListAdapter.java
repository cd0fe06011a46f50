package com.obvelin.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Yan menünün satırları: başlıktan sonra 1 Ana Sayfa, 2 Uygulama Yöneticisi, 3 Raporlar,
 * 4 Ayarlar, 5 Güncelleme, 6 Hakkında, 7 Yardım (myBaseActivity.onDrawerItemSelected).
 */
public class MenuListAdapter extends ArrayAdapter<String> {

    private int rowLayout;

    public MenuListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId, context.getResources().getStringArray(R.array.menu_basliklari));
        rowLayout = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        ((ImageView) row.findViewById(R.id.menu_icon)).setImageResource(R.drawable.menu_icon);
        ((TextView) row.findViewById(R.id.menu_title)).setText(getItem(position));
        return row;
    }
}
