/*
 * Gives typed access to every id-carrying view of the add-note screen layout. A static table
 * assigns each view id a slot in the array that ViewDataBinding.mapBindings fills while walking
 * the inflated tree, and the constructor casts each slot into a public field. The inflate
 * overloads reach the constructor either through DataBindingUtil or by inflating and then calling
 * bind. No variables or observed fields are bound, so the dirty flag only records that a pass is
 * pending.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewHeader;

public class ActivityAddNoteBinding extends ViewDataBinding {
    /**
     * Stays null because no other layout is included, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; numbering starts at 1 because slot 0
     * holds the root RelativeLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imgAddBold;
    public final ImageView imgAddCenter;
    public final ImageView imgAddItalic;
    public final ImageView imgAddPhoto;
    public final ImageView imgAddTickList;
    public final ImageView imgAddUnderline;
    public final ImageView imgBack;
    public final ImageView imgFavorite;
    public final ImageView imgSetTime;
    public final RelativeLayout layoutAds;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutFunction;
    public final RelativeLayout layoutToolbar;
    /**
     * Bit set of pending work, read and written only while synchronized on this; any nonzero value
     * means a binding pass is still due.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    public final TextViewHeader tvTitle;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_ads, 1);
        sViewsWithIds.put(R.id.layout_toolbar, 2);
        sViewsWithIds.put(R.id.img_favorite, 3);
        sViewsWithIds.put(R.id.img_set_time, 4);
        sViewsWithIds.put(R.id.img_back, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.layout_function, 7);
        sViewsWithIds.put(R.id.img_add_photo, 8);
        sViewsWithIds.put(R.id.img_add_tick_list, 9);
        sViewsWithIds.put(R.id.img_add_center, 10);
        sViewsWithIds.put(R.id.img_add_bold, 11);
        sViewsWithIds.put(R.id.img_add_italic, 12);
        sViewsWithIds.put(R.id.img_add_underline, 13);
        sViewsWithIds.put(R.id.layout_content, 14);
    }

    public ActivityAddNoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class this binding observes no local fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // All bits set, so the binding counts as pending from the start; invalidateAll then
        // narrows it to 1.
        this.mDirtyFlags = -1;
        // 15 slots: the root in slot 0 plus the 14 ids mapped above, so bindings[14] is
        // layout_content.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.imgAddBold = (ImageView) bindings[11];
        this.imgAddCenter = (ImageView) bindings[10];
        this.imgAddItalic = (ImageView) bindings[12];
        this.imgAddPhoto = (ImageView) bindings[8];
        this.imgAddTickList = (ImageView) bindings[9];
        this.imgAddUnderline = (ImageView) bindings[13];
        this.imgBack = (ImageView) bindings[5];
        this.imgFavorite = (ImageView) bindings[3];
        this.imgSetTime = (ImageView) bindings[4];
        this.layoutAds = (RelativeLayout) bindings[1];
        this.layoutContent = (LinearLayout) bindings[14];
        this.layoutFunction = (LinearLayout) bindings[7];
        this.layoutToolbar = (RelativeLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, which held the layout name that bind checked.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextViewHeader) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released, so the rebind is scheduled without holding this
        // binding's monitor.
        requestRebind();
    }

    /**
     * True from construction or any invalidateAll until executeBindings resets the flags to 0.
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
     * Zeroes the flags under the lock; with no bound expressions nothing is written to the views,
     * so the only effect is that hasPendingBindings turns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any variable id and leaves the value unused.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddNoteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_note, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then routes the new root through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_add_note, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddNoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with the layout name and variant suffix is accepted; any
        // other tag, null included, throws a RuntimeException showing the tag found.
        if ("layout/activity_add_note_0".equals(view.getTag())) {
            return new ActivityAddNoteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
