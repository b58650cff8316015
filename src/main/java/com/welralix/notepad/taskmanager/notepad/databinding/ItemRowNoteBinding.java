/*
 * Wraps one inflated item_row_note card. The constructor has mapBindings fill six slots, with the
 * root CardView in slot 0 and the item layout, check icon, title, date text and favourite icon in
 * slots 1 to 5. It then casts each slot into a field, clears the root's layout tag and schedules a
 * first rebind. mDirtyFlags is the shared state, set by invalidateAll and cleared by
 * executeBindings under the instance lock. The inflate overloads and bind all end in the
 * constructor once the root's tag has been checked.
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

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewMedium;

/**
 * Holds direct references to the views of item_row_note. The layout binds no variables or
 * expressions, so callers set view content themselves.
 */
public class ItemRowNoteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; guarded by synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView imgCheck;
    @NonNull
    public final ImageView imgFavorite;
    @NonNull
    public final LinearLayout layoutItem;
    /**
     * Kept private; callers reach the card through getRoot.
     */
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextViewMedium tvDateTime;
    @NonNull
    public final TextViewMedium tvTitle;

    static {
        // Slot 0 is reserved for the root CardView, so these run 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_item, 1);
        sViewsWithIds.put(R.id.img_check, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_date_time, 4);
        sViewsWithIds.put(R.id.img_favorite, 5);
    }

    public ItemRowNoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The array must be longer than the largest index in sViewsWithIds, here 5. Views without
        // a mapped id are skipped, and a mapped id absent from the row leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgCheck = (ImageView) bindings[2];
        this.imgFavorite = (ImageView) bindings[5];
        this.layoutItem = (LinearLayout) bindings[1];
        this.mboundView0 = (CardView) bindings[0];
        // Cleared only after mapBindings has read the tag to place the card in slot 0.
        this.mboundView0.setTag(null);
        this.tvDateTime = (TextViewMedium) bindings[4];
        this.tvTitle = (TextViewMedium) bindings[3];
        // Stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Starts dirty; the scheduled rebind only resets the flag.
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
     * With no expressions, a rebind is just this locked read and reset.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for any id without keeping the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields: every id takes the default and asks for no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @NonNull
    public static ItemRowNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent and attachToRoot false, the card gets that parent's layout params without
        // being added to it.
        return (ItemRowNoteBinding) DataBindingUtil.inflate(inflater, R.layout.item_row_note, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRowNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent or attachment, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.item_row_note, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRowNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowNoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root throws.
        if ("layout/item_row_note_0".equals(view.getTag())) {
            return new ItemRowNoteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
