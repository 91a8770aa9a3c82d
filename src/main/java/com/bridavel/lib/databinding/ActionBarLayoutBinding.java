/*
 * Gives typed access to the views of the action_bar_layout resource, so callers can reach them
 * without looking each one up. The static factories inflate or take a view and check its root tag.
 * The constructor then walks the view tree once into an array indexed by the numbers in
 * sViewsWithIds and assigns each field from it. With no bound variables, the remaining methods
 * only track whether a rebind is pending: invalidateAll sets the flag and requests a rebind, and
 * executeBindings clears it.
 */
package com.bridavel.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedex.library.R;

public class ActionBarLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  @NonNull
  public final TextView back;
  
  @NonNull
  public final RelativeLayout contentView;
  
  @NonNull
  public final RelativeLayout leftView;
  
  @NonNull
  public final View lineView;
  
  /**
   * Starts at -1 so every bit reads dirty until the first executeBindings; 0 means nothing is
   * pending.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final RelativeLayout mboundView0;
  
  @NonNull
  public final TextView more;
  
  @NonNull
  public final RelativeLayout rightView;
  
  @NonNull
  public final TextView title;
  
  static {
    sViewsWithIds.put(R.id.leftView, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.contentView, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.rightView, 5);
    sViewsWithIds.put(R.id.more, 6);
    sViewsWithIds.put(R.id.lineView, 7);
  }
  
  public ActionBarLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 8 is the array size: the root plus the seven ids mapped above.
    Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.back = (TextView)bindings[2];
    this.contentView = (RelativeLayout)bindings[3];
    this.leftView = (RelativeLayout)bindings[1];
    this.lineView = (View)bindings[7];
    this.mboundView0 = (RelativeLayout)bindings[0];
    // The layout tag on the root has already served its check in bind, so it is cleared before
    // setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    this.more = (TextView)bindings[6];
    this.rightView = (RelativeLayout)bindings[5];
    this.title = (TextView)bindings[4];
    setRootTag(root);
    invalidateAll();
  }
  
  @NonNull
  public static ActionBarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActionBarLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The tag must equal "layout/action_bar_layout_0"; any other tag, including null, throws, and
    // a null tag shows up as "null" in the message.
    if (!"layout/action_bar_layout_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new ActionBarLayoutBinding(bindingComponent, view);
  }
  
  @NonNull
  public static ActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflated with no parent and not attached, so the root gets no layout params from a parent.
    return bind(inflater.inflate(R.layout.action_bar_layout, null, false), bindingComponent);
  }
  
  @NonNull
  public static ActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
    // returns the binding.
    return DataBindingUtil.inflate(inflater, R.layout.action_bar_layout, root, attachToRoot, bindingComponent);
  }
  
  @Override
  protected void executeBindings() {
    // No bound variables: only the dirty flags are cleared.
    synchronized (this) {
      this.mDirtyFlags = 0L;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true after construction or invalidateAll until executeBindings clears the flags.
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
    // There are no observed fields, so a change never asks for a rebind.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports true for any id, although no variable is stored.
    return true;
  }
}
