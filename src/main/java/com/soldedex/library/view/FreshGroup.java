/*
 * Linear layout that keeps one FreshView child selected at a time. Both check overloads first
 * clear every direct FreshView child, then select the target. The listener is told about each
 * cleared child and then once more about the chosen one, so it should read isSelected rather than
 * assume the view was chosen.
 */
package com.soldedex.library.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FreshGroup extends LinearLayout {


    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public FreshGroup(Context context) {
        super(context);
    }

    public FreshGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreshGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 根据ID 选择
     *
     * @param id
     */
    public void check(@IdRes int id) {

        clearAll();
        // findViewById searches the whole subtree, so the id must belong to a FreshView somewhere
        // inside this group.
        FreshView freshView = findViewById(id);
        freshView.setSelected(true);

        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(freshView, id);
        }

    }

    /**
     * 根据具体的view 选择
     *
     * @param freshView
     */
    public void check(FreshView freshView) {

        // The passed view need not be a child; only direct FreshView children are cleared.
        clearAll();
        freshView.setSelected(true);

        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(freshView, freshView.getId());
        }

    }

    /**
     * 取消所有子项的选中状态
     */
    private void clearAll() {

        // Only direct children that are FreshView are touched, and each one fires the listener
        // even if it was already unselected.
        for (int i = 0; i < this.getChildCount(); i++) {

            if (getChildAt(i) instanceof FreshView) {
                getChildAt(i).setSelected(false);
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged((FreshView) getChildAt(i), getChildAt(i).getId());
                }
            }

        }

    }


    /**
     * Called with the FreshView and its id on every selection change, including deselection.
     */
    public interface OnCheckedChangeListener {

        void onCheckedChanged(FreshView freshView, @IdRes int id);
    }

}
