/*
 * Runs the app under Robolectric and checks it end to end. It covers tab switching, the home tab's
 * banners and goods against a local HTTP shop server fed from a store file, and the detail page's
 * web view, bridge handlers and back navigation. Network answers arrive on background threads, so
 * the helpers poll the main looper until the views fill. Bridge calls are posted, so the looper is
 * idled before their results are read.
 */
package com.welrotra;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welrotra.ui.activity.DetailActivity;
import com.welrotra.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.nio.file.Files;

import shopapi.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Single-quoted JSON shared by the home tests; the second entry's link u2 is what the banner
     * click test expects.
     */
    private static final String BANNERS = "'get_banners':[{'img':'/b1','url':'u1'},{'img':'/b2','url':'u2'}]";

    @Test
    public void startsOnHomeAndEachTapShowsItsTab() throws Exception {
        // Reading the private field by reflection proves that application startup initialised the
        // preferences store before any activity ran.
        Field sp = SpUtils.class.getDeclaredField("sp");
        sp.setAccessible(true);
        assertNotNull(sp.get(null));
        assertNotNull(AppApplication.getContext());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_main);
        int[] tabs = {R.id.rl_home, R.id.rl_friend, R.id.rl_buy, R.id.rl_mine};
        int[] selected = {R.drawable.home_pre, R.drawable.footer_a2, R.drawable.footer_a4, R.drawable.friend_pre};
        // Five rounds: at i = 0 the untouched start on home is checked, at i = 1 to 3 friend, buy
        // and mine are tapped, and at i = 4 the index wraps to 0 and home is tapped again.
        for (int i = 0; i <= 4; i++) {
            int shown = i % 4;
            if (i > 0) {
                activity.findViewById(tabs[shown]).performClick();
                shadowOf(getMainLooper()).idle();
            }
            // tabs are first tapped in order: each tab's fragment view stands at its index
            for (int j = 0; j < 4; j++) {
                ViewGroup tab = (ViewGroup) activity.findViewById(tabs[j]);
                // The selected tab's label is white, and every other label uses 0xFFFF4040.
                assertEquals(j == shown ? 0xFFFFFFFF : 0xFFFF4040, ((TextView) tab.getChildAt(1)).getCurrentTextColor());
                assertEquals(j == shown, shadowOf(tab.getChildAt(0).getBackground()).getCreatedFromResId() == selected[j]);
                // The bound check matters in round 0, when only the home fragment's view has been
                // added.
                assertEquals(j == shown, j < content.getChildCount() && content.getChildAt(j).getVisibility() == View.VISIBLE);
            }
        }
        // After all the taps the friend page is still present at index 1, and its first child
        // shows this text.
        assertEquals("考察点", ((TextView) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getText());
    }

    @Test
    public void homeListsGoodsAndBannerOpensDetail() throws Exception {
        ListView goods = startHome(write("{" + BANNERS + ",'get_goods_best':["
                + "{'img':'/g1','sub_name':'茶','current_price':'128.50','origin_price':'168.00'},"
                + "{'img':'/g2','sub_name':'蜜','current_price':'59.90','origin_price':'79'},"
                + "{'img':'/g3','sub_name':'米','current_price':'89','origin_price':'99.99'}]}"));
        assertEquals(3, goods.getCount());
        // Prices lose their fraction: 128.50 shows as 128 and 99.99 as 99, while whole values such
        // as 79 are unchanged, and the old price is struck through.
        assertEquals("茶 128 ~168元", row(goods, 0));
        assertEquals("蜜 59 ~79元", row(goods, 1));
        assertEquals("米 89 ~99元", row(goods, 2));

        MainActivity activity = (MainActivity) goods.getContext();
        ((ViewGroup) activity.findViewById(R.id.ll_banner)).getChildAt(1).performClick();
        // Tapping the second banner must start the detail page with that banner's own link, u2.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u2", started.getStringExtra("url"));
    }

    @Test
    public void homeWithoutGoodsShowsMsgAndEmptyList() throws Exception {
        ListView goods = startHome(write("{" + BANNERS + "}"));
        // A missing key makes the server answer retcode 4004 with this msg, and the test expects
        // it as a toast while an empty adapter is still set.
        assertEquals("no get_goods_best in the store", ShadowToast.getTextOfLatestToast());
        assertEquals(0, goods.getAdapter().getCount());
    }

    @Test
    public void detailLoadsUrlAndPageHandlersClosePage() {
        DetailActivity activity = startDetail();
        BridgeWebView webView = (BridgeWebView) activity.findViewById(R.id.webview);
        assertEquals("u1", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.web_pro).getVisibility());

        for (String name : new String[] {"returnbefore", "returncity"}) {
            // Each handler finishes its activity, so a fresh one is started for each name.
            activity = startDetail();
            // Both handlers answer the page's callback id 1 with the same fixed text.
            assertEquals("bridgeCallback(\"1\",\"成功\")", send(activity, name, ""));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void detailBackKeyAndBackIconGoBackInHistory() {
        DetailActivity activity = startDetail();
        ShadowWebView page = shadowOf((BridgeWebView) activity.findViewById(R.id.webview));
        page.setCanGoBack(true);
        // When the page has history, the back key is consumed and goes back in that history
        // instead of closing the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.findViewById(R.id.iv_back).performClick();
        // One goBack comes from the key and one from the back icon.
        assertEquals(2, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    // the home tab against the shop stand-in, once both answers are handled
    static ListView startHome(String storeFile) throws Exception {
        // Starting the server also points the JVM's HTTP proxy at it, so the fragment's plain URL
        // requests reach it.
        ShopServer.start(storeFile);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView goods = (ListView) activity.findViewById(R.id.lv_goods);
        ViewGroup banners = (ViewGroup) activity.findViewById(R.id.ll_banner);
        // Polls up to 400 times at 25 ms, about 10 seconds, until the adapter is set and a banner
        // is added; on timeout the list is returned as it stands.
        for (int i = 0; i < 400 && (goods.getAdapter() == null || banners.getChildCount() == 0); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        return goods;
    }

    private static String write(String store) throws Exception {
        return Files.write(Files.createTempFile("store", ".json"), store.getBytes("UTF-8")).toString();
    }

    // title, price and old price of a goods row, "~" marking a struck-through price
    static String row(ListView goods, int position) {
        // Passing null forces a fresh row view instead of reusing one.
        View row = goods.getAdapter().getView(position, null, goods);
        TextView oldPrice = (TextView) row.findViewById(R.id.tv_oldprice);
        String struck = (oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0 ? "~" : "";
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_price)).getText() + " " + struck + oldPrice.getText();
    }

    private static DetailActivity startDetail() {
        // setup drives the activity through create, start and resume with the url extra u1.
        return Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("url", "u1")).setup().get();
    }

    // sends a name and data through the page's JavaScript interface; returns what reaches the page
    private static String send(DetailActivity activity, String name, String data) {
        ShadowWebView page = shadowOf((BridgeWebView) activity.findViewById(R.id.webview));
        ((BridgeWebView) page.getJavascriptInterface("WebViewJavascriptBridge")).send(name, data, "1");
        shadowOf(getMainLooper()).idle();
        // The handler runs in a posted task, so the looper is idled first; the result is the last
        // script that any answer produced.
        return page.getLastEvaluatedJavascript();
    }

    // the start: prints the goods that the home tab lists from the sample store
    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void start() throws Exception {
            // The path is relative, so it resolves only when the test runs from the project root.
            ListView goods = startHome("stubs/shop/store.json");
            for (int i = 0; i < goods.getCount(); i++) {
                System.out.println(row(goods, i));
            }
        }
    }
}
