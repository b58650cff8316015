/*
 * Wraps one inflated item_row_task row. The constructor has mapBindings place the root
 * LinearLayout in slot 0 and the tick, text box and star in slots 1 to 3, then casts them into
 * edtItem, imgFavorite and imgTick. mDirtyFlags, shared under the instance lock, is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings. The inflate overloads
 * and bind all construct the binding only after the root's layout tag has been checked.
 */
package com.welralix.notepad.taskmanager.notepad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welralix.notepad.taskmanager.notepad.R;

/**
 * Holds the tick, text box and star of one item_row_task row. No variables or expressions are
 * bound, so callers set the content.
 */
public class ItemRowTaskBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; all access is inside synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * A plain EditText here, unlike the NoteEditText of the checklist row.
     */
    @NonNull
    public final EditText edtItem;
    @NonNull
    public final ImageView imgFavorite;
    @NonNull
    public final ImageView imgTick;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slot 0 is the root LinearLayout, so the ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_tick, 1);
        sViewsWithIds.put(R.id.edt_item, 2);
        sViewsWithIds.put(R.id.img_favorite, 3);
    }

    public ItemRowTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root plus indexes 1 to 3. A mapped id absent from the row leaves its
        // field null.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.edtItem = (EditText) bindings[2];
        this.imgFavorite = (ImageView) bindings[3];
        this.imgTick = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Cleared only after mapBindings has used the tag to put the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending, which only clears the flag when it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Nothing is bound, so the rebind is just this locked read and reset.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Any id is accepted and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every id falls to the default.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @NonNull
    public static ItemRowTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent with attachToRoot false gives the row that parent's layout params but
        // does not add it.
        return (ItemRowTaskBinding) DataBindingUtil.inflate(inflater, R.layout.item_row_task, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRowTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_row_task, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRowTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowTaskBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or an untagged view, throws rather than binding.
        if ("layout/item_row_task_0".equals(view.getTag())) {
            return new ItemRowTaskBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
