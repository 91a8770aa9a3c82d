/*
 * Base dialog fragment whose subclasses supply a layout through resLayout and receive its data
 * binding in onViewCreated(T). onCreateView inflates and stores the binding, and the framework's
 * onViewCreated then passes it on, so the binding is null before onCreateView runs. An optional
 * AllDialogListener is kept for subclasses to return a string result.
 */
package com.soldedex.library.tools;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.soldedex.library.base.AbstractDialogFragment;

public abstract class AbstractAllDialog<T extends ViewDataBinding> extends AbstractDialogFragment {

    public  interface AllDialogListener {

        void getData(String data);
    }
    private AllDialogListener allDialogListener;

    public AllDialogListener getAllDialogListener() {
        return allDialogListener;
    }

    public void setAllDialogListener(AllDialogListener allDialogListener) {
        this.allDialogListener = allDialogListener;
    }

    /**
     * Stores the listener before showing, so it is in place by the time the dialog's views are
     * created.
     */
    public void show(FragmentManager manager, String tag, AllDialogListener allDialogListener) {
        this.allDialogListener = allDialogListener;
        super.show(manager, tag);
    }
    private T binding;
    public T getBinding(){
        return this.binding;
    }

    /**
     * Hands the stored binding to the subclass instead of the raw view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onViewCreated(binding);
    }
    public abstract void onViewCreated(T binding);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set on the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the fragment, not this call, adds the root to the
        // container.
        binding  = DataBindingUtil.inflate(LayoutInflater.from(getContext()),resLayout(),container,false);
        return  binding.getRoot();
    }
    @LayoutRes
    public abstract int resLayout();


}
