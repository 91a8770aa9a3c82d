/*
 * Holds the views of the deposit screen: construction turns the root RelativeLayout and fifteen
 * id-tagged views into public final fields. Callers inflate through the static overloads or pass
 * an existing view to bind, which checks the root's layout tag and then runs the constructor. The
 * slot each id takes in the bindings array comes from sViewsWithIds, filled in the static block.
 * No variables are bound, so the dirty flag only tracks whether a rebind has been asked for since
 * the last executeBindings.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridavel.lib.widget.HActionBar;
import com.soldedex.logistics.R;

public class ActivityDepositBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set so the new binding counts as pending; invalidateAll sets it to 1
     * and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final HActionBar actionBar;
    @NonNull
    public final TextView addBankcard;
    @NonNull
    public final TextView allBalance;
    @NonNull
    public final TextView allBalance2;
    @NonNull
    public final TextView bankCardNumber;
    @NonNull
    public final TextView bankId;
    @NonNull
    public final RelativeLayout chooseBankCardLayout;
    @NonNull
    public final RelativeLayout depositLayout;
    @NonNull
    public final TextView depositMoney;
    @NonNull
    public final TextView depositMoney2;
    @NonNull
    public final View depositView;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView img;
    @NonNull
    public final EditText money;
    @NonNull
    public final TextView tet;
    @NonNull
    public final Button tx;

    public ActivityDepositBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 16 slots hold the root at 0 and the ids mapped to 1 through 15; for example R.id.tx,
        // mapped to 15, comes back as bindings[15] and is cast to Button.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.actionBar = (HActionBar) bindings[1];
        this.addBankcard = (TextView) bindings[3];
        this.allBalance = (TextView) bindings[12];
        this.allBalance2 = (TextView) bindings[13];
        this.bankCardNumber = (TextView) bindings[7];
        this.bankId = (TextView) bindings[14];
        this.chooseBankCardLayout = (RelativeLayout) bindings[4];
        // Here the root is exposed as the public depositLayout field rather than held privately.
        this.depositLayout = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on this view finds null and throws.
        this.depositLayout.setTag(null);
        this.depositMoney = (TextView) bindings[8];
        this.depositMoney2 = (TextView) bindings[9];
        // Kept as a plain View, so callers get only View methods on depositView.
        this.depositView = (View) bindings[11];
        this.frame = (FrameLayout) bindings[2];
        this.img = (ImageView) bindings[5];
        this.money = (EditText) bindings[10];
        this.tet = (TextView) bindings[6];
        this.tx = (Button) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 ends the pending state; there are no expressions, so no view changes
            // here.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default component when the caller does not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDepositBinding>inflate(inflater, R.layout.activity_deposit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent leaves the root layout params unresolved and the view unattached.
        return bind(inflater.inflate(R.layout.activity_deposit, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDepositBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDepositBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound root of this layout matches; any other tag, null included, throws.
        if ("layout/activity_deposit_0".equals(view.getTag())) {
            return new ActivityDepositBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Each number must match the index the constructor casts, so adding a view means updating
        // both places and the array size 16.
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.frame, 2);
        sViewsWithIds.put(R.id.add_bankcard, 3);
        sViewsWithIds.put(R.id.choose_bank_card_layout, 4);
        sViewsWithIds.put(R.id.img, 5);
        sViewsWithIds.put(R.id.tet, 6);
        sViewsWithIds.put(R.id.bank_card_number, 7);
        sViewsWithIds.put(R.id.deposit_money, 8);
        sViewsWithIds.put(R.id.deposit_money2, 9);
        sViewsWithIds.put(R.id.money, 10);
        sViewsWithIds.put(R.id.deposit_view, 11);
        sViewsWithIds.put(R.id.all_balance, 12);
        sViewsWithIds.put(R.id.all_balance2, 13);
        sViewsWithIds.put(R.id.bankId, 14);
        sViewsWithIds.put(R.id.tx, 15);
    }
}
