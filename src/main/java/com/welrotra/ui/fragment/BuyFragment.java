/*
 * Shows a fixed tab page with no data or listeners. The layout is inflated without attaching it to
 * the container, since the fragment manager adds the returned view itself.
 */
package com.welrotra.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrotra.R;

public class BuyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy, container, false);
    }
}
