/*
 * Builds the home tab by fetching two JSON answers, each on its own background thread. Back on the
 * main thread, it fills a banner strip and a goods list from them. Results reach the views only
 * through a handler made with the fragment. The URL that was requested decides which view a
 * response fills.
 */
package com.welrotra.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.welrotra.Api;
import com.welrotra.R;
import com.welrotra.adapter.MyAdapter;
import com.welrotra.bean.Banner;
import com.welrotra.bean.NewHot;
import com.welrotra.net.FastJsonUtils;
import com.welrotra.ui.activity.DetailActivity;
import com.welrotra.utils.LogUtils;

import java.net.URL;
import java.util.Scanner;

public class HomeFragment extends Fragment {

    private Context mContext;
    private LinearLayout llBanner;
    private ListView lvGoods;
    /**
     * Bound to the looper of the thread that constructs the fragment; responses are posted here so
     * the views they change are only touched on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        llBanner = (LinearLayout) view.findViewById(R.id.ll_banner);
        lvGoods = (ListView) view.findViewById(R.id.lv_goods);
        // The two requests run in parallel, so banners and goods may be shown in either order.
        request(Api.HOME_BANNER);
        request(Api.HOME_NEW);
        return view;
    }

    private void request(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole response body as one string.
                    final String respones = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any parse or display error, including one thrown inside
                                // showBanner, is caught below and logged with the raw response,
                                // which leaves that view empty.
                                if (url.equals(Api.HOME_BANNER)) {
                                    showBanner(FastJsonUtils.ParserData(respones, Banner.class, mContext));
                                } else {
                                    lvGoods.setAdapter(new MyAdapter(mContext, FastJsonUtils.ParserData(respones, NewHot.class, mContext)));
                                }
                            } catch (Exception e) {
                                LogUtils.i("HomeFragment", respones);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Connection or read failures are only logged, together with the URL that
                    // failed.
                    LogUtils.i("HomeFragment", url + " " + e);
                }
            }
        }).start();
    }

    private void showBanner(Banner banner) {
        if (banner == null) {
            return;
        }
        for (final Banner.DataBean item : banner.data) {
            ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_banner, llBanner, false);
            // The first character of the image path is dropped before it is appended to the base
            // address, so '/b1' becomes 'b1'.
            Picasso.with(mContext).load("http://shop.example/" + item.img.substring(1)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, DetailActivity.class).putExtra("url", item.url));
                }
            });
            llBanner.addView(imageView);
        }
    }
}
