/*
 * Shows a header row plus a two-column grid of route stops inside a vlayout DelegateAdapter, set
 * up by isStart for either the start side or the end side. Position 0 is the header, and its title
 * opens a SelectLocationDialog wired to the shared DataCallBack. Each later position p shows
 * items[p - 1]: a market name on the start side, a station name on the end side. Deleting a stop
 * removes it from the list the caller passed in, fires the optional listener and redraws.
 * startDataSize is set from outside and only changes which row spans the full width in the end
 * grid.
 */
package com.soldedex.logistics.ui.activity.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.base.BaseViewHolder;
import com.soldedex.library.net.bean.StationBeen;
import com.soldedex.library.tools.AllTools;
import com.soldedex.logistics.R;
import com.soldedex.logistics.SelectLocationDialog;
import com.soldedex.logistics.databinding.RouteHeaderItemBinding;
import com.soldedex.logistics.databinding.RouteItemBinding;
import com.soldedex.logistics.ui.activity.impl.DataCallBack;

import java.util.ArrayList;

public class RouteAdapter extends DelegateAdapter.Adapter {
    private AbstractLogisticsActivity context;
    private boolean isStart;
    private String title;
    private ArrayList<StationBeen> items;
    /**
     * Read only by the span lookup, and it has no effect when isStart is true.
     */
    private int startDataSize;
    /**
     * Null when built with the five-argument constructor, so deletions then only redraw.
     */
    private RouteAdapterListener routeAdapterListener;
    private DataCallBack dataCallBack;

    /**
     * Changing this changes which row spans both columns, so the whole adapter is redrawn rather
     * than a single row.
     */
    public void setStartDataSize(int s) {
        this.startDataSize = s;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on demand when none was given, so callers always get a list. Adding to
     * it does not notify the adapter by itself.
     */
    public ArrayList<StationBeen> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public interface RouteAdapterListener {
        void onChange();
    }

    public RouteAdapter(AbstractLogisticsActivity context, boolean isStart, String title, ArrayList<StationBeen> items, DataCallBack dataCallBack) {
        this.context = context;
        this.isStart = isStart;
        this.title = title;
        this.items = items;
        this.dataCallBack = dataCallBack;
    }

    public RouteAdapter(AbstractLogisticsActivity context, boolean isStart, String title, ArrayList<StationBeen> items, RouteAdapterListener routeAdapterListener, DataCallBack dataCallBack) {
        this.context = context;
        this.isStart = isStart;
        this.title = title;
        this.items = items;
        this.routeAdapterListener = routeAdapterListener;
        this.dataCallBack = dataCallBack;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // 8 dp in pixels, used for the outer margins and the gap between cells here, and for cell
        // padding in onBindViewHolder.
        int gap = AllTools.dpToPx(context, 8);
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setBgColor(ContextCompat.getColor(context, R.color.white));
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMargin(0, gap, 0, gap);
        gridLayoutHelper.setMarginBottom(gap);
        gridLayoutHelper.setGap(gap);
        // Example: on the end side with startDataSize 3, positions 0 and 4 take both columns and
        // every other row takes one.
        gridLayoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header, and for the end list the row at startDataSize + 1, span both columns
                return (position == 0 || (startDataSize + 1 == position && !isStart)) ? 2 : 1;
            }
        });
        return gridLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return viewType == getHeaderType() ?
                new BaseViewHolder<RouteHeaderItemBinding>(layoutInflater.inflate(R.layout.route_header_item, parent, false)) :
                new BaseViewHolder<RouteItemBinding>(layoutInflater.inflate(R.layout.route_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? getHeaderType() : getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getHeaderType() == getItemViewType(position)) {
            BaseViewHolder<RouteHeaderItemBinding> holder1 = (BaseViewHolder<RouteHeaderItemBinding>) holder;
            holder1.databinding.title.setText(title);
            // The listener is set again on every bind. The fragment tag "start" or "end" tells the
            // two sides' dialogs apart in the fragment manager.
            holder1.databinding.title.setOnClickListener(view -> {
                SelectLocationDialog slDialog = SelectLocationDialog.newInstance();
                slDialog.setDataCallBack(dataCallBack);
                slDialog.show(context.getSupportFragmentManager(), isStart ? "start" : "end");
            });
        } else {
            BaseViewHolder<RouteItemBinding> holder2 = (BaseViewHolder<RouteItemBinding>) holder;
            int gap = AllTools.dpToPx(context, 8);
            // Positions are shifted by one for the header, so position 1 shows items[0].
            holder2.databinding.text.setText(isStart ? items.get(position-1).getMarketName() : items.get(position-1).getStationName());
            // The item index travels in the view's tag, so the click handler reads the index from
            // the latest bind rather than a captured value.
            holder2.databinding.del.setTag(position - 1);
            holder2.databinding.del.setOnClickListener(view -> {
                int p = Integer.parseInt(view.getTag().toString());
                items.remove(p);
                if (routeAdapterListener != null) {
                    routeAdapterListener.onChange();
                }
                // A full refresh is needed because removing one entry shifts the index, tag and
                // column of every later row.
                notifyDataSetChanged();
            });
            int b = 0;
            int r = 0;
            // getAdapterPosition is the position in the whole DelegateAdapter, not in this
            // adapter, so column placement follows global order. An even position gets right
            // padding and no left text margin; an odd one gets a left text margin.
            if (holder.getAdapterPosition() % 2 == 0) {
                r = gap;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder2.databinding.text.getLayoutParams();
                lp.leftMargin = 0;
                holder2.databinding.text.setLayoutParams(lp);
            } else {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder2.databinding.text.getLayoutParams();
                lp.leftMargin = gap;
                holder2.databinding.text.setLayoutParams(lp);
            }
            // This holds only for the last stop; for example, with 3 stops only position 3 gets
            // the bottom padding.
            if (position == items.size()) {
                b = gap;
            }
            holder2.databinding.root.setPadding(0, 0, r,b);
        }
    }

    private int getHeaderType() {
        // Separate numbers for each side keep a start adapter's view types from matching an end
        // adapter's.
        return isStart ? 1234 : 2345;
    }

    private int getItemType() {
        return isStart ? 4321 : 5432;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so with no list only the header is shown.
        return items == null ? 1 : items.size() + 1;
    }
}
