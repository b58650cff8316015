/*
 * Binds the main screen: a drawer root holding an app bar with collapsing toolbar, a search row, a
 * list with empty text, an add button and an included sliding menu. Besides casting mapBindings
 * slots into view fields, it owns a nested LayoutSlidingBinding placed by the include table and
 * registered as a contained binding. The parent forwards invalidation, pending checks, lifecycle
 * owner and execution to that child, so both move together. Its dirty flags use two bits: 2 for a
 * full invalidation and 1 for a change reported by the child.
 */
package com.welralix.notepad.taskmanager.notepad.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewHeaderBold;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewMedium;

public class ActivityMainBinding extends ViewDataBinding {
    /**
     * Sized to the 16 binding slots so include entries can be keyed by slot index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new IncludedLayouts(16);
    /**
     * Id-to-slot table for plain views; slots 0 and 1 go to the root and the included menu, so ids
     * start at 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final DrawerLayout drawLayout;
    public final EditText edtSearch;
    public final ImageView imgAddNote;
    public final ImageView imgArtist;
    public final ImageView imgMenu;
    public final ImageView imgSearch;
    public final RelativeLayout layoutAds;
    public final RelativeLayout layoutContent;
    @Nullable
    public final LayoutSlidingBinding layoutMenu;
    public final RelativeLayout layoutSearch;
    /**
     * Bit 1 marks a change reported by layoutMenu, bit 2 marks invalidateAll; all access is under
     * the monitor of this.
     */
    private long mDirtyFlags;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextViewMedium tvEmpty;
    public final TextViewHeaderBold tvTitle;

    static {
        // Declares that the view at slot 0 includes layout_sliding and that its binding goes in
        // slot 1, which is where layoutMenu is read from.
        sIncludes.setIncludes(0, new String[]{"layout_sliding"}, new int[]{1}, new int[]{R.layout.layout_sliding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_ads, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar, 4);
        sViewsWithIds.put(R.id.img_artist, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.img_menu, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.layout_search, 9);
        sViewsWithIds.put(R.id.edt_search, 10);
        sViewsWithIds.put(R.id.img_search, 11);
        sViewsWithIds.put(R.id.layout_content, 12);
        sViewsWithIds.put(R.id.tv_empty, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
        sViewsWithIds.put(R.id.img_add_note, 15);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange maps to layoutMenu.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // 16 slots: root, included menu and 14 plain views, so bindings[15] is img_add_note.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[3];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[4];
        this.drawLayout = (DrawerLayout) bindings[0];
        // Clears the plain tag that held the layout marker bind matched.
        this.drawLayout.setTag(null);
        this.edtSearch = (EditText) bindings[10];
        this.imgAddNote = (ImageView) bindings[15];
        this.imgArtist = (ImageView) bindings[5];
        this.imgMenu = (ImageView) bindings[7];
        this.imgSearch = (ImageView) bindings[11];
        this.layoutAds = (RelativeLayout) bindings[2];
        this.layoutContent = (RelativeLayout) bindings[12];
        this.layoutMenu = (LayoutSlidingBinding) bindings[1];
        // Registers the child with this binding so changes it reports come back through
        // onFieldChange as local field 0.
        setContainedBinding(this.layoutMenu);
        this.layoutSearch = (RelativeLayout) bindings[9];
        this.recyclerView = (RecyclerView) bindings[14];
        this.toolbar = (Toolbar) bindings[6];
        this.tvEmpty = (TextViewMedium) bindings[13];
        this.tvTitle = (TextViewHeaderBold) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set here, leaving bit 1 for changes the child reports.
            this.mDirtyFlags = 2;
        }
        // The child is invalidated before requestRebind, so when the pass runs the child also has
        // pending work and executeBindingsOn will process it.
        this.layoutMenu.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released: the parent counts as pending whenever the included
        // menu still is, even with its own flags at 0.
        if (this.layoutMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included menu uses the same lifecycle as this binding.
        this.layoutMenu.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is layoutMenu; any other id is ignored.
                return onChangeLayoutMenu((LayoutSlidingBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutMenu(LayoutSlidingBinding layoutSlidingBinding, int fieldId) {
        // Only fieldId 0 marks the child as changed; for example fieldId 5 returns false and
        // leaves the flags alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // ORs in bit 1, so a pending full invalidation of value 2 becomes 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass, after the parent's flags are
        // cleared.
        executeBindingsOn(this.layoutMenu);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id yields true; the value is not stored.
        return true;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, makes bind throw a RuntimeException reporting the tag
        // found.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
