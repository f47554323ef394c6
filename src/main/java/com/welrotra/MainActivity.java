/*
 * Main screen with a bottom bar of four tabs. Each tab shows its own fragment inside one content
 * container. setContentView(Bundle) binds the layout and views and must run before initView, which
 * attaches the click listeners and opens tab 0. Every tab change goes through setTabSelection,
 * which resets all tab styles, hides every fragment created so far and then highlights and shows
 * the chosen one, all in one transaction. Each fragment is created only on its first selection and
 * is then reused, so its state lasts across tab switches.
 */
package com.welrotra;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrotra.base.BaseActivity;
import com.welrotra.ui.fragment.BuyFragment;
import com.welrotra.ui.fragment.FriendFragment;
import com.welrotra.ui.fragment.HomeFragment;
import com.welrotra.ui.fragment.MineFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    private RelativeLayout rlHome, rlFriend, rlMine, rlbuy;
    private ImageView ivHome, ivFriend, ivMine, ivBuy;
    private TextView tvHome, tvFriend, tvMine, tvbuy;
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private FriendFragment friendFragment;
    private BuyFragment buyFragment;

    private MineFragment mineFragment;


    /**
     * Called through BaseActivity. The title feature must be requested before the layout is set,
     * because Android rejects feature requests once content exists. The setContentView call inside
     * takes a layout id and is the Activity overload, so it does not recurse.
     */
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        mContext = this;

        rlHome = (RelativeLayout) findViewById(R.id.rl_home);
        rlFriend = (RelativeLayout) findViewById(R.id.rl_friend);
        rlMine = (RelativeLayout) findViewById(R.id.rl_mine);

        rlbuy = (RelativeLayout) findViewById(R.id.rl_buy);
        ivHome = (ImageView) findViewById(R.id.iv_home);
        ivFriend = (ImageView) findViewById(R.id.iv_friend);
        ivMine = (ImageView) findViewById(R.id.iv_mine);
        ivBuy = (ImageView) findViewById(R.id.iv_buy);

        tvHome = (TextView) findViewById(R.id.tv_home);

        tvFriend = (TextView) findViewById(R.id.tv_friend);
        tvbuy = (TextView) findViewById(R.id.tv_buy);
        tvMine = (TextView) findViewById(R.id.tv_mine);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Depends on the views bound in setContentView(Bundle). Opening tab 0 here makes the home
     * fragment the first one added.
     */
    @Override
    protected void initView() {
        rlHome.setOnClickListener(this);
        rlFriend.setOnClickListener(this);
        rlbuy.setOnClickListener(this);
        rlMine.setOnClickListener(this);
        setTabSelection(0);
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示首页，1表示考察点，2表示买家秀，3表示我的。
     */
    private void setTabSelection(int index) {
        // Clearing, hiding and the one add or show below share this transaction, so the switch is
        // applied in a single commit. Hide and show run in order, so a fragment hidden by
        // hideFragment and then shown here stays visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        clearColor();
        hideFragment(transaction);
        switch (index) {
            /**
             首页
             */
            case 0:
                ivHome.setBackgroundResource(R.drawable.home_pre);
                tvHome.setTextColor(getResources().getColor(R.color.colorWhite));
                // On first selection the fragment is added to content_main. After that the
                // existing instance is shown again. For example, tapping home, then buy, then home
                // adds home, adds buy while hiding home, and then hides buy and shows home.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content_main, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            /**
             考察点
             */
            case 1:
                ivFriend.setBackgroundResource(R.drawable.footer_a2);
                tvFriend.setTextColor(getResources().getColor(R.color.colorWhite));
                if (friendFragment == null) {
                    friendFragment = new FriendFragment();
                    transaction.add(R.id.content_main, friendFragment);
                } else {
                    transaction.show(friendFragment);
                }
                break;
            /**
             买家秀
             */
            case 2:
                ivBuy.setBackgroundResource(R.drawable.footer_a4);
                tvbuy.setTextColor(getResources().getColor(R.color.colorWhite));
                if (buyFragment == null) {
                    buyFragment = new BuyFragment();
                    transaction.add(R.id.content_main, buyFragment);
                } else {
                    transaction.show(buyFragment);
                }
                break;
            /**
             我的
             */
            case 3:
                ivMine.setBackgroundResource(R.drawable.friend_pre);
                tvMine.setTextColor(getResources().getColor(R.color.colorWhite));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content_main, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            // An index outside 0 to 3 leaves every tab unhighlighted and every fragment hidden
            // after the commit.
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Puts all four tabs into the unselected look: the normal drawable and red text.
     * setTabSelection then turns only the chosen tab white.
     */
    private void clearColor() {
        ivHome.setBackgroundResource(R.drawable.home_nor);
        tvHome.setTextColor(getResources().getColor(R.color.red));
        ivFriend.setBackgroundResource(R.drawable.footer_a22);
        tvFriend.setTextColor(getResources().getColor(R.color.red));
        ivMine.setBackgroundResource(R.drawable.friend_nor);
        tvMine.setTextColor(getResources().getColor(R.color.red));
        ivBuy.setBackgroundResource(R.drawable.footer_a44);
        tvbuy.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * Null checks skip fragments that have never been selected, because they were never added to
     * the manager.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (friendFragment != null) {
            transaction.hide(friendFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (buyFragment != null) {
            transaction.hide(buyFragment);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps each tab's container id to its index: home 0, friend 1, buy 2, mine 3.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_home:
                setTabSelection(0);
                break;
            case R.id.rl_friend:
                setTabSelection(1);
                break;
            case R.id.rl_buy:
                setTabSelection(2);
                break;
            case R.id.rl_mine:
                setTabSelection(3);
                break;
            default:
                break;
        }
    }


}
