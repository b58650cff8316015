/*
 * Exposes the views of a side menu panel, a frame layout holding six relative-layout rows and five
 * image views, as typed fields. Callers get an instance from an inflate overload or from bind,
 * which rejects any root not tagged for this layout. The constructor fills the fields from one
 * array that mapBindings builds with the static id-to-slot table, then marks the binding dirty.
 * The dirty flag is the only mutable state, shared by invalidateAll, hasPendingBindings and
 * executeBindings under the instance lock, and no data is bound to the views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welralix.notepad.taskmanager.notepad.R;

public class LayoutSlidingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots are numbered in insertion order: layout_ss takes 1, then each of note, calendar,
     * joblist, rate and share is followed by its image, for example layout_note at 2 and img_01 at
     * 3, up to img_05 at 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Zero when clean; any other value means a rebind is still owed.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView img01;
    @NonNull
    public final ImageView img02;
    @NonNull
    public final ImageView img03;
    @NonNull
    public final ImageView img04;
    @NonNull
    public final ImageView img05;
    @NonNull
    public final RelativeLayout layoutCalendar;
    @NonNull
    public final RelativeLayout layoutJoblist;
    @NonNull
    public final FrameLayout layoutMenu;
    @NonNull
    public final RelativeLayout layoutNote;
    @NonNull
    public final RelativeLayout layoutRate;
    @NonNull
    public final RelativeLayout layoutShare;
    @NonNull
    public final RelativeLayout layoutSs;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_ss, 1);
        sViewsWithIds.put(R.id.layout_note, 2);
        sViewsWithIds.put(R.id.img_01, 3);
        sViewsWithIds.put(R.id.layout_calendar, 4);
        sViewsWithIds.put(R.id.img_02, 5);
        sViewsWithIds.put(R.id.layout_joblist, 6);
        sViewsWithIds.put(R.id.img_03, 7);
        sViewsWithIds.put(R.id.layout_rate, 8);
        sViewsWithIds.put(R.id.img_04, 9);
        sViewsWithIds.put(R.id.layout_share, 10);
        sViewsWithIds.put(R.id.img_05, 11);
    }

    public LayoutSlidingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 12 slots cover the root at index 0 and the eleven ids in sViewsWithIds at 1 through 11;
        // a wrong count would misplace or drop views.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.img01 = (ImageView) bindings[3];
        this.img02 = (ImageView) bindings[5];
        this.img03 = (ImageView) bindings[7];
        this.img04 = (ImageView) bindings[9];
        this.img05 = (ImageView) bindings[11];
        this.layoutCalendar = (RelativeLayout) bindings[4];
        this.layoutJoblist = (RelativeLayout) bindings[6];
        // The root frame layout is both this field and bindings[0], so layoutMenu is the view
        // passed in as root.
        this.layoutMenu = (FrameLayout) bindings[0];
        // Removes the "layout/layout_sliding_0" marker that bind() matched, before setRootTag
        // attaches the binding.
        this.layoutMenu.setTag(null);
        this.layoutNote = (RelativeLayout) bindings[2];
        this.layoutRate = (RelativeLayout) bindings[8];
        this.layoutShare = (RelativeLayout) bindings[10];
        this.layoutSs = (RelativeLayout) bindings[1];
        setRootTag(root);
        // The flag goes from -1 to 1, and a rebind is requested so hasPendingBindings stays true
        // until the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called outside the synchronized block, after the flag is set.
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
     * Resets the flags to 0 under the lock and writes nothing to the menu views, which keep
     * whatever state callers give them.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for any variable id without keeping the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * With no observable fields declared to the superclass, every localFieldId reaches the default
     * case and returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @NonNull
    public static LayoutSlidingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSlidingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.layout_sliding, attaches it to root only when
        // attachToRoot is true, and the result is cast to this type.
        return (LayoutSlidingBinding) DataBindingUtil.inflate(inflater, R.layout.layout_sliding, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSlidingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSlidingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the inflated menu is detached; bind then checks its tag before the
        // constructor runs.
        return bind(inflater.inflate(R.layout.layout_sliding, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSlidingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSlidingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact marker for layout_sliding passes; a root from another layout or one whose
        // tag was already cleared fails and reaches the RuntimeException.
        if ("layout/layout_sliding_0".equals(view.getTag())) {
            return new LayoutSlidingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
