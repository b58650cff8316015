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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.widget.CircleView;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewHeader;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewMedium;

/**
 * Holds direct references to the views of R.layout.activity_todo_list. There are no variables or
 * expressions, so a rebind does nothing but clear the flag.
 */
public class ActivityTodoListBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts, so mapBindings creates no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final CircleView circleColor0;
    public final CircleView circleColor1;
    public final CircleView circleColor2;
    public final CircleView circleColor3;
    public final CircleView circleColor4;
    public final CircleView circleColor5;
    public final CircleView circleColor6;
    public final CircleView circleColor7;
    public final CircleView circleColor8;
    public final CircleView circleColor9;
    public final EditText edtSearch;
    public final ImageView imgAddTodoList;
    public final ImageView imgBack;
    public final ImageView imgSearch;
    public final RelativeLayout layoutAds;
    public final RelativeLayout layoutSearch;
    /**
     * Nonzero while a rebind is pending; every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextViewMedium tvEmpty;
    public final TextViewHeader tvTitle;

    static {
        sIncludes = null;
        // Slot 0 is the root and ids take slots 1 to 19, giving the array size of 20 used in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_ads, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.layout_search, 4);
        sViewsWithIds.put(R.id.edt_search, 5);
        sViewsWithIds.put(R.id.img_search, 6);
        sViewsWithIds.put(R.id.circle_color_0, 7);
        sViewsWithIds.put(R.id.circle_color_1, 8);
        sViewsWithIds.put(R.id.circle_color_2, 9);
        sViewsWithIds.put(R.id.circle_color_3, 10);
        sViewsWithIds.put(R.id.circle_color_4, 11);
        sViewsWithIds.put(R.id.circle_color_5, 12);
        sViewsWithIds.put(R.id.circle_color_6, 13);
        sViewsWithIds.put(R.id.circle_color_7, 14);
        sViewsWithIds.put(R.id.circle_color_8, 15);
        sViewsWithIds.put(R.id.circle_color_9, 16);
        sViewsWithIds.put(R.id.tv_empty, 17);
        sViewsWithIds.put(R.id.recycler_view, 18);
        sViewsWithIds.put(R.id.img_add_todo_list, 19);
    }

    public ActivityTodoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields, in line with onFieldChange, which ignores every
        // change.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // A mapped id that is absent from the inflated tree leaves its slot null, so the matching
        // field below would be null.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.circleColor0 = (CircleView) bindings[7];
        this.circleColor1 = (CircleView) bindings[8];
        this.circleColor2 = (CircleView) bindings[9];
        this.circleColor3 = (CircleView) bindings[10];
        this.circleColor4 = (CircleView) bindings[11];
        this.circleColor5 = (CircleView) bindings[12];
        this.circleColor6 = (CircleView) bindings[13];
        this.circleColor7 = (CircleView) bindings[14];
        this.circleColor8 = (CircleView) bindings[15];
        this.circleColor9 = (CircleView) bindings[16];
        this.edtSearch = (EditText) bindings[5];
        this.imgAddTodoList = (ImageView) bindings[19];
        this.imgBack = (ImageView) bindings[2];
        this.imgSearch = (ImageView) bindings[6];
        this.layoutAds = (RelativeLayout) bindings[1];
        this.layoutSearch = (RelativeLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The layout tag is cleared only after mapBindings has read it to place the root in slot
        // 0.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[18];
        this.tvEmpty = (TextViewMedium) bindings[17];
        this.tvTitle = (TextViewHeader) bindings[3];
        // Stores this binding on the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // Starts dirty, so hasPendingBindings is true until the scheduled rebind runs
        // executeBindings.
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
     * With no expressions to apply, a rebind only reads and resets the flags, both in one locked
     * step.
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
     * Returns true for any variable id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever was set app-wide through DataBindingUtil and may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id and ends in this class's
        // constructor; root and attachToRoot act as in LayoutInflater.inflate.
        return (ActivityTodoListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_todo_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied;
        // bind then checks the root tag.
        return bind(inflater.inflate(R.layout.activity_todo_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTodoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTodoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of any other layout, or a view with no tag, makes this throw instead of
        // building a binding.
        if ("layout/activity_todo_list_0".equals(view.getTag())) {
            return new ActivityTodoListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
