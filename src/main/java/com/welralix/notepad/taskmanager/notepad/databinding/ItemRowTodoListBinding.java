/*
 * Wraps an inflated list-row card so callers reach its favorite icon, title, progress bar, date
 * and task-total views through typed fields instead of id lookups. The static inflate overloads
 * create the row, and bind checks the root tag before the constructor copies the mapped views into
 * those fields using the id-to-slot table. Dirty state is one long guarded by the instance lock:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, and no values
 * are ever pushed into the views.
 */
package com.welralix.notepad.taskmanager.notepad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewMedium;

public class ItemRowTodoListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array mapBindings returns; slot 0 is the root
     * card, so six ids plus the root give the count of 7 used in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView imgFavorite;
    @NonNull
    public final LinearLayout layoutItem;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextViewMedium tvDate;
    @NonNull
    public final TextViewMedium tvTaskTotal;
    @NonNull
    public final TextViewMedium tvTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_item, 1);
        sViewsWithIds.put(R.id.img_favorite, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.tv_task_total, 6);
    }

    public ItemRowTodoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slots follow sViewsWithIds, so R.id.tv_title lands at index 3 and becomes tvTitle, while
        // index 0 holds the root view itself.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imgFavorite = (ImageView) bindings[2];
        this.layoutItem = (LinearLayout) bindings[1];
        this.mboundView0 = (CardView) bindings[0];
        // Clears the layout marker tag that bind() checked on the root card, before setRootTag
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.tvDate = (TextViewMedium) bindings[5];
        this.tvTaskTotal = (TextViewMedium) bindings[6];
        this.tvTitle = (TextViewMedium) bindings[3];
        setRootTag(root);
        // Replaces the -1 set above with 1 and schedules the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the synchronized block ends, so the lock is not held while the rebind is
        // scheduled.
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
     * Reads and resets the flags under the lock; nothing is written to any view, so a pass only
     * marks the binding clean and hasPendingBindings then returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Stores nothing and returns true for every variable id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The superclass was given 0 observable fields, so every change falls to the default branch
     * and is reported as not handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @NonNull
    public static ItemRowTodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowTodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemRowTodoListBinding) DataBindingUtil.inflate(inflater, R.layout.item_row_todo_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRowTodoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowTodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root gets no parent layout
        // params; the tag check in bind still runs.
        return bind(inflater.inflate(R.layout.item_row_todo_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRowTodoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowTodoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or a tag from another layout such as "layout/layout_header_0", fails equals
        // and ends in the RuntimeException below.
        if ("layout/item_row_todo_list_0".equals(view.getTag())) {
            return new ItemRowTodoListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
