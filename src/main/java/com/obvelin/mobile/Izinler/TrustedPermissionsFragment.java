/*
 * Shows the fragment_izin_guven_olan layout as one page. The activity creates it both directly for
 * its pager list and by class for its tab host.
 */
package com.obvelin.mobile.Izinler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvelin.mobile.R;

public class TrustedPermissionsFragment extends Fragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, and the null check skips reading when the fragment was created
        // without a Bundle.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View v = inflater.inflate(R.layout.fragment_izin_guven_olan,container,false);

        return v;
    }

}
