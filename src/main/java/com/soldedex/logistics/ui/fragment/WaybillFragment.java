/*
 * Hosts three waybill tabs, each a WaybillFragmentItem built through ARouter with its index passed
 * as the "tag" argument, in a ViewPager tied to a TabLayout. The tab listener records the chosen
 * index in tag, which items read back through getSelectedTab and which the search button passes to
 * SearchDialog along with the current item. Selecting a page, or resuming this fragment, calls
 * that item's onResume. A REF broadcast, received from onActivityCreated until onDestroy, makes
 * every item reload, and a QR scan result opens WaybillInfoFragment for the scanned order id.
 */
package com.soldedex.logistics.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.FragmentPath;
import com.soldedex.library.base.AbstractLogisticsFragment;
import com.soldedex.logistics.R;
import com.soldedex.logistics.SearchDialog;
import com.soldedex.logistics.WaybillInfoFragment;
import com.soldedex.logistics.databinding.FragmentWaybillBinding;
import com.soldedex.logistics.widget.tablayout.TabLayout;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;

@Route(path = FragmentPath.PATH.INDEX_WAYBILL_FRAGMENT)
public class WaybillFragment extends AbstractLogisticsFragment<FragmentWaybillBinding>
        implements
        WaybillFragmentItemListener {


    /**
     * Broadcast action that makes every tab reload; any intent carrying this action calls reLoad
     * on all three items.
     */
    public static final String REF = "com.soldedex.ref";
    private SearchDialog searchDialog;

    /**
     * One title per tab: this array's length sets how many items are built, and the pager adapter
     * indexes it by the same position as the item list.
     */
    String[] titles = new String[]{"待运输", "运输中", "已完成"};
    private List<WaybillFragmentItem> waybillFragmentItems = new ArrayList<>();

    // The first tab is selected before the tab listener below is added.
    private int tag = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_waybill;
    }

    @Override
    public void onResume() {
        // Forwards the resume to whichever item the pager currently shows, so the visible tab
        // refreshes on return.
        waybillFragmentItems.get(fragmentBinding.viewpager.getCurrentItem()).onResume();
        super.onResume();
    }


    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the context here and unregistered in onDestroy, so reloads are received
        // for the whole life of the fragment, even while it is paused.
        IntentFilter intentFilter = new IntentFilter(REF);
        getContext().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchDialog = SearchDialog.init(fragmentBinding.content);

        // Made once: a view made again keeps the items, which the pager finds again by their tags.
        for (int i = waybillFragmentItems.size(); i < titles.length; i++) {
            waybillFragmentItems.add((WaybillFragmentItem) ARouter.getInstance()
                    .build(FragmentPath.PATH.INDEX_WAYBILL_ITEM_FRAGMENT).withInt("tag", i).navigation());
        }

        fragmentBinding.tablayout.setupWithViewPager(fragmentBinding.viewpager);
        fragmentBinding.viewpager.setAdapter(new Adapter(getChildFragmentManager()));

        fragmentBinding.viewpager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Calling the newly shown item's onResume makes swiping to a tab refresh
                        // it each time.
                        waybillFragmentItems.get(position).onResume();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        fragmentBinding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps tag equal to the selected index (0, 1 or 2), and closes any open search
                // panel, since that panel was opened with the previous tab's tag and item.
                switch (tab.getPosition()) {
                    case 0:
                        tag = 0;
                        if (searchDialog.isShowing()) {
                            searchDialog.hide();
                        }
                        break;
                    case 1:
                        tag = 1;
                        if (searchDialog.isShowing()) {
                            searchDialog.hide();
                        }
                        break;
                    case 2:
                        tag = 2;
                        if (searchDialog.isShowing()) {
                            searchDialog.hide();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        fragmentBinding.scan.setOnClickListener(view -> {
            // Request code 201 is matched in onActivityResult to read the scan result.
            ARouter.getInstance().build(ActivityPath.QR_SCAN_ACTIVITY)
                    .navigation(getActivity(), 201);
        });

        RxView.clicks(fragmentBinding.search).subscribe(o -> {
            // The search panel receives the item on screen together with tag, so searches run
            // against the current tab.
            WaybillFragmentItem fragmentItem = waybillFragmentItems.get(fragmentBinding.viewpager.getCurrentItem());
            searchDialog.show(tag, fragmentItem);
        });
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(REF, intent.getAction())) {
                // Every item reloads, including tabs that are not on screen.
                for (WaybillFragmentItem w : waybillFragmentItems) {
                    w.reLoad();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The scan activity returns the order id as a string under the "data" extra.
                String orderId = data.getStringExtra("data");
                WaybillInfoFragment w = new WaybillInfoFragment();
                w.show(getFragmentManager(), orderId, string -> {

                });
            }

        }
    }


    @Override
    public int getSelectedTab() {
        // Lets items ask which tab is selected; the value stays 0 until a tab is picked.
        return tag;
    }


    /**
     * Backs the pager with the prebuilt items; FragmentPagerAdapter calls getItem only when no
     * fragment is already attached for that position.
     */
    private class Adapter extends FragmentPagerAdapter {
        public Adapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return waybillFragmentItems.get(position);
        }

        @Override
        public int getCount() {
            return waybillFragmentItems.size();
        }
    }


}
