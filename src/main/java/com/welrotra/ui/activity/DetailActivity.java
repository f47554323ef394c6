/*
 * Full-screen WebView page for the URL passed in the "url" intent extra. It turns on JavaScript,
 * DOM storage and caching, loads the page and registers JS bridge handlers through which the page
 * can close this activity. Back navigation goes through the web history first. A progress bar
 * stays visible until the page reports 100 percent loaded.
 */
package com.welrotra.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welrotra.R;
import com.welrotra.base.BaseActivity;
import com.welrotra.utils.LogUtils;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private BridgeWebView webView;
    private ImageView ivBack, ivRight;
    private PopupWindow mPopwindow;
    private ProgressBar webPro;
    private String url;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail);
        mContext = this;
        webView = (BridgeWebView) findViewById(R.id.webview);
        webPro = (ProgressBar) findViewById(R.id.web_pro);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // A missing extra gives a null url, which is passed straight on to loadUrl.
        url = getIntent().getStringExtra("url");
        loadWebView(url);
    }

    /**
     * 加载webview
     */
    private void loadWebView(String url) {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.loadUrl(url);
        // The default handler takes bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        registerWebHandler();
    }

    private void registerWebHandler() {
        LogUtils.i("returnbefore", "56546465465464654654");
        // Both handlers finish this activity and then send a success string back to the page's JS
        // callback. finish() only schedules the close, so the reply is still sent.
        webView.registerHandler("returnbefore", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    finish();
                    Log.i("shenma", "88888888888888888888888888");
                } catch (Exception e) {
                }
                function.onCallBack("成功");
            }
        });

        webView.registerHandler("returncity", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    finish();
                    Log.i("shenma", "88888888888888888888888888");
                } catch (Exception e) {
                }
                function.onCallBack("成功");
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves back in the page's history while there is any. With no history left,
        // the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only ivBack has this listener. It steps back one page when it can and does nothing
        // otherwise.
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        }
        switch (v.getId()) {

        }
    }

    /**
     * 弹出框pop
     */
    private void showPopWindow() {
        getPopupWindow();

    }

    private void getPopupWindow() {
        if (null != mPopwindow) {
            mPopwindow.dismiss();
        } else {
            initPopwindow();
        }
    }

    private void initPopwindow() {
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar is hidden only when progress reaches exactly 100, so a load that
            // stops earlier leaves it showing.
            if (newProgress == 100) {
                webPro.setVisibility(View.GONE);// 加载完网页进度条消失
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return true;
        }

    }
}
