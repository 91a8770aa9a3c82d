/*
 * Data binding class for a layout whose root is one TextView with nothing bound to it. The
 * constructor maps the single view and marks everything dirty, which schedules a rebind.
 * executeBindings then only clears the dirty flag, since there is nothing to write to the view.
 * bind checks the layout tag, so a view from another layout is refused.
 */
package com.bridavel.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Binding of select_list_item: a single TextView root, no ids and no variables.
 */
public class SelectListItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * -1 sets every bit, so the binding counts as pending until the first executeBindings;
   * invalidateAll later sets it to 1 and executeBindings back to 0.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final TextView mboundView0;

  public SelectListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 1 is the number of views to map, and index 0 is the root TextView.
    Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.mboundView0 = (TextView)bindings[0];
    // Clears the layout tag that bind checked, once the view is mapped, before setRootTag attaches
    // this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static SelectListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view not inflated from this layout fails here, with its actual tag in the message.
    if (!"layout/select_list_item_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new SelectListItemBinding(bindingComponent, view);
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
