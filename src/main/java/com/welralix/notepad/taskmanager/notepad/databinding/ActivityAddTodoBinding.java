/*
 * Exposes the views of the add-task list screen (toolbar, progress bar, task count, empty text,
 * list and add button) as public fields. The static id table decides which slot of the mapBindings
 * array each view lands in, and the constructor casts every slot into its field before scheduling
 * one empty binding pass. Callers get an instance from an inflate overload or from bind on an
 * already inflated root. Nothing is bound to variables, so the flag methods only track whether
 * that pass has run.
 */
package com.welralix.notepad.taskmanager.notepad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewHeader;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewMedium;

public class ActivityAddTodoBinding extends ViewDataBinding {
    /**
     * Null since the layout has no includes to turn into nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table; slot 0 is left for the root, so ids take 1 through 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imgAddTask;
    public final ImageView imgBack;
    public final ImageView imgMore;
    public final RelativeLayout layoutAds;
    public final RelativeLayout layoutPopup;
    public final RelativeLayout layoutToolbar;
    /**
     * Pending-work bits guarded by this object's monitor; nonzero means executeBindings has not
     * yet run since the last invalidation.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextViewMedium tvEmpty;
    public final TextViewMedium tvTaskTotal;
    public final TextViewHeader tvTitle;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_ads, 1);
        sViewsWithIds.put(R.id.layout_toolbar, 2);
        sViewsWithIds.put(R.id.img_more, 3);
        sViewsWithIds.put(R.id.img_back, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.tv_task_total, 7);
        sViewsWithIds.put(R.id.tv_empty, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.img_add_task, 10);
        sViewsWithIds.put(R.id.layout_popup, 11);
    }

    public ActivityAddTodoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 12 slots: the root plus the 11 ids above; recycler_view, for example, is placed at index
        // 9 and read back from bindings[9].
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imgAddTask = (ImageView) bindings[10];
        this.imgBack = (ImageView) bindings[4];
        this.imgMore = (ImageView) bindings[3];
        this.layoutAds = (RelativeLayout) bindings[1];
        this.layoutPopup = (RelativeLayout) bindings[11];
        this.layoutToolbar = (RelativeLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's plain tag carried the layout marker matched by bind and is cleared once
        // mapping is done.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.recyclerView = (RecyclerView) bindings[9];
        this.tvEmpty = (TextViewMedium) bindings[8];
        this.tvTaskTotal = (TextViewMedium) bindings[7];
        this.tvTitle = (TextViewHeader) bindings[5];
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag bit inside the lock, then requests a rebind after releasing it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true after construction or invalidateAll until a pass clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only resets the flags; no expressions exist, so no view is touched.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * With no observed fields, no change notification can mark this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts every variable id with a true result and does not store the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static ActivityAddTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddTodoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_todo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddTodoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the root to bind so the layout tag is
        // checked.
        return bind(inflater.inflate(R.layout.activity_add_todo, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddTodoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddTodoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not exactly this layout's marker, including a null tag, makes bind
        // throw a RuntimeException naming the tag it found.
        if ("layout/activity_add_todo_0".equals(view.getTag())) {
            return new ActivityAddTodoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
