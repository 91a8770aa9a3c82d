/*
 * A centered single-choice list of the three labels in name, with ok and cancel buttons. Tapping a
 * row records its index in the adapter and redraws every row, so only that row shows as checked.
 * ok reads the adapter's index to pick a label from name and reports it through the dialog
 * listener, then closes. cancel only closes the dialog.
 */
package com.soldedex.logistics.ui.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.soldedex.library.base.BaseViewHolder;
import com.soldedex.library.tools.AbstractAllDialog;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.UserSuggestDialogBinding;
import com.soldedex.logistics.databinding.UserSuggestItemBinding;

public class UserSuggestDialog extends AbstractAllDialog<UserSuggestDialogBinding> {
    private String[] name = {"店铺投诉", "商品投诉", "汇款审核"};
    private int tag = -1;

    @Override
    public int resLayout() {
        return R.layout.user_suggest_dialog;
    }

    @Override
    public int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int gravity() {
        return Gravity.CENTER;
    }

    private UserSuggestAdapter adapter;

    @Override
    public void onViewCreated(UserSuggestDialogBinding binding) {
        adapter = new UserSuggestAdapter();
        VirtualLayoutManager manager = new VirtualLayoutManager(getContext());
        binding.recycler.setLayoutManager(manager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager);
        delegateAdapter.addAdapter(adapter);
        binding.recycler.setAdapter(delegateAdapter);
        // Buttons are wired after the adapter is created, because the ok handler reads
        // adapter.getSelectItem().
        init(binding);
    }

    private void init(UserSuggestDialogBinding view) {
        view.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing is reported while no item is selected
                if (getAllDialogListener() != null && adapter.getSelectItem() >= 0) {
                    // The stored index doubles as an index into name. For example, choosing the
                    // second row stores 1 and reports 商品投诉.
                    getAllDialogListener().getData(name[adapter.getSelectItem()]);
                }
                // The dialog closes on ok whether or not a label was reported.
                dismiss();
            }
        });
        view.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private class UserSuggestAdapter extends DelegateAdapter.Adapter<BaseViewHolder<UserSuggestItemBinding>> {
        /**
         * -1 means no row is chosen. Any tap sets a value from 0 to name.length - 1, and a value
         * is never cleared back to -1.
         */
        private int selectItem = -1;
        public int getSelectItem() {
            return selectItem;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public BaseViewHolder<UserSuggestItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<>(LayoutInflater.from(getContext()).inflate(R.layout.user_suggest_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<UserSuggestItemBinding> holder, final int position) {
            // Only the row whose position equals selectItem is checked, and every other row is
            // unchecked, which keeps the choice single.
            holder.databinding.check.setChecked(selectItem == position);
            holder.databinding.userSuggest2.setText(name[position]);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(v -> {
                // Parsing the tag gives the position set at bind time. The full refresh that
                // follows unchecks the previously chosen row.
                selectItem = Integer.parseInt(v.getTag().toString());
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // The row count is fixed at the length of name, which is 3.
            return name.length;
        }
    }
}
