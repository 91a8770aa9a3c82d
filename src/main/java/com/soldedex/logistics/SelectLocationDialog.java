/*
 * Lets the user search for a place by keyword, pick one result from a two-column grid, and hand
 * that pick to a DataCallBack. The dialog's tag sets the mode. With tag "start" it queries
 * markets, shows market names and reports through startData; any other tag queries stations, shows
 * station names and reports through endData. Each search result refills the shared data list,
 * resets the selection and switches between the progress, error and list views. The inner adapter
 * reads that same list and holds the selected index that the OK button reads.
 */
package com.soldedex.logistics;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.soldedex.library.base.AbstractDialogFragment;
import com.soldedex.library.base.BaseViewHolder;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.StationBeen;
import com.soldedex.library.tools.AllTools;
import com.soldedex.logistics.databinding.RouteItemSearchBinding;
import com.soldedex.logistics.databinding.RouteSelectLayoutBinding;
import com.soldedex.logistics.ui.activity.impl.DataCallBack;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SelectLocationDialog extends AbstractDialogFragment {
    private Adapter adapter;
    /**
     * Results of the latest search, shared with the adapter; adapter positions and selectIndex are
     * indices into this list.
     */
    private List<StationBeen> data = new ArrayList<>();
    private RouteSelectLayoutBinding routeSelectLayoutBinding;
    /**
     * Receives the pick. The OK handler calls it without a null check, so setDataCallBack must run
     * before the user can press OK.
     */
    private DataCallBack dataCallBack;
    /**
     * Latest search request, kept so the next search can cancel it.
     */
    private Subscription subscription;

    public void setDataCallBack(DataCallBack dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public static SelectLocationDialog newInstance() {
        return new SelectLocationDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar; requestWindowFeature must run before the dialog's content view is
        // set, which is why it happens during view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        routeSelectLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.route_select_layout, container, false);
        return routeSelectLayoutBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new Adapter();
        routeSelectLayoutBinding = DataBindingUtil.bind(view);
        // vlayout needs a VirtualLayoutManager on the RecyclerView and a DelegateAdapter built
        // from that manager; the grid adapter is its only delegate.
        routeSelectLayoutBinding.recycler.setLayoutManager(new VirtualLayoutManager(getContext()));
        DelegateAdapter dAdapter = new DelegateAdapter((VirtualLayoutManager) routeSelectLayoutBinding.recycler.getLayoutManager());
        dAdapter.addAdapter(adapter);
        routeSelectLayoutBinding.recycler.setAdapter(dAdapter);
        // OK acts only once a result is chosen; with selectIndex at -1 a click does nothing. The
        // pick is sent as a one-element list, e.g. choosing the second result sends a list holding
        // data.get(1).
        RxView.clicks(routeSelectLayoutBinding.ok).subscribe(o -> {
            if (adapter.getSelectIndex() != -1) {
                // Runs the base class's down animation on the root view before the pick is
                // reported.
                startDownAnimation(routeSelectLayoutBinding.getRoot());
                List<StationBeen> data = new ArrayList<>();
                data.add(this.data.get(adapter.getSelectIndex()));
                if ("start".equals(getTag())) {
                    dataCallBack.startData(data);
                } else {
                    dataCallBack.endData(data);
                }
            }
        });
        // The query is trimmed, so "  abc " searches for "abc"; the keyboard is hidden before the
        // request starts.
        routeSelectLayoutBinding.searchBtn.setOnClickListener(clickedView -> {
            hideKeyboard();
            search(routeSelectLayoutBinding.searchText.getText().toString().trim());
        });
        startUpAnimation(routeSelectLayoutBinding.getRoot());
    }

    /**
     * Hides the soft keyboard tied to the search field's window; called before each search and on
     * each result tap.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(routeSelectLayoutBinding.searchText.getWindowToken(), 0);
        }
    }

    private void search(String content) {
        // Only one search runs at a time. A new search cancels the previous one, so a slower
        // earlier reply cannot overwrite newer results; the dialog's end cancels the last one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        AllService allService = ApiManager.retrofit(getContext()).create(AllService.class);
        // The tag picks the endpoint the same way onBindViewHolder picks the name field: "start"
        // queries markets, any other tag stations, so both places must change together.
        subscription = ApiManager.changeNet("start".equals(getTag()) ?
                allService.getMarket(content) : allService.getStation(content))
                .doOnUnsubscribe(() -> {
                    if (routeSelectLayoutBinding != null) {
                        routeSelectLayoutBinding.progress.setVisibility(View.GONE);
                    }
                })
                .subscribe(new BaseSubscriber<HttpResult<List<StationBeen>>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (routeSelectLayoutBinding != null) {
                            routeSelectLayoutBinding.progress.setVisibility(View.VISIBLE);
                            routeSelectLayoutBinding.error.setVisibility(View.GONE);
                            routeSelectLayoutBinding.recycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (routeSelectLayoutBinding != null) {
                            routeSelectLayoutBinding.progress.setVisibility(View.GONE);
                            routeSelectLayoutBinding.error.setVisibility(View.VISIBLE);
                            routeSelectLayoutBinding.recycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(HttpResult<List<StationBeen>> listHttpResult) {
                        super.onNext(listHttpResult);
                        if (routeSelectLayoutBinding != null) {
                            routeSelectLayoutBinding.progress.setVisibility(View.GONE);
                            // Old results, and the pick made in them, are dropped before the code
                            // is checked. A failed, null or empty reply therefore leaves the list
                            // empty and shows the error view, and the adapter is refreshed in
                            // every case.
                            data.clear();
                            adapter.selectIndex = -1;
                            routeSelectLayoutBinding.ok.setEnabled(false);
                            if (AllTools.isSuccess(listHttpResult.getCode())) {
                                if (listHttpResult.getData() != null) {
                                    data.addAll(listHttpResult.getData());
                                    if (listHttpResult.getData().size() <= 0) {
                                        routeSelectLayoutBinding.error.setVisibility(View.VISIBLE);
                                        routeSelectLayoutBinding.recycler.setVisibility(View.GONE);
                                    } else {
                                        routeSelectLayoutBinding.progress.setVisibility(View.GONE);
                                        routeSelectLayoutBinding.error.setVisibility(View.GONE);
                                        routeSelectLayoutBinding.recycler.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    routeSelectLayoutBinding.error.setVisibility(View.VISIBLE);
                                    routeSelectLayoutBinding.recycler.setVisibility(View.GONE);
                                }
                            } else {
                                routeSelectLayoutBinding.error.setVisibility(View.VISIBLE);
                                routeSelectLayoutBinding.recycler.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        getCompositeSubscription().add(subscription);
    }

    /**
     * Grid adapter over the outer data list; it owns the selected position, with -1 meaning none.
     */
    private class Adapter extends DelegateAdapter.Adapter<BaseViewHolder<RouteItemSearchBinding>> {
        private int selectIndex = -1;

        public int getSelectIndex() {
            return selectIndex;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Two columns, with an 8dp gap between cells and an 8dp margin on every side,
            // converted to pixels for the screen density; auto-expand is off so a lone last item
            // keeps one column's width.
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
            int gap = AllTools.dpToPx(getContext(), 8.0F);
            gridLayoutHelper.setMarginLeft(gap);
            gridLayoutHelper.setMarginRight(gap);
            gridLayoutHelper.setAutoExpand(false);
            gridLayoutHelper.setGap(gap);
            gridLayoutHelper.setMarginBottom(gap);
            gridLayoutHelper.setMarginTop(gap);
            return gridLayoutHelper;
        }

        @Override
        public BaseViewHolder<RouteItemSearchBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.route_item_search, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<RouteItemSearchBinding> holder, int position) {
            String text;
            // Shows market names in "start" mode and station names otherwise, matching the
            // endpoint chosen in search.
            if ("start".equals(getTag())) {
                text = data.get(position).getMarketName();
            } else {
                text = data.get(position).getStationName();
            }
            holder.databinding.text.setText(text);
            // Only the cell whose position equals selectIndex is marked selected, which gives it
            // the selected look.
            holder.databinding.text.setSelected(selectIndex == position);
            // The position is kept as the view's tag and parsed back on click. Tapping the third
            // cell stores tag 2, so selectIndex becomes 2 and OK is enabled.
            holder.databinding.text.setTag(position);
            holder.databinding.text.setOnClickListener(view -> {
                hideKeyboard();
                selectIndex = Integer.parseInt(view.getTag().toString());
                routeSelectLayoutBinding.ok.setEnabled(selectIndex != -1);
                // Full refresh so the previously selected cell loses its selected state.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
