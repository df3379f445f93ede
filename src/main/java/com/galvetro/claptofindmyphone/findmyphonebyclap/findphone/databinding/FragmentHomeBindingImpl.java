/*
 * Resolves the ten home-screen views from the inflated layout and hands them to the parent.
 * mapBindings fills an eleven-slot array using the table below. The private constructor keeps slot
 * 0 as the root and casts slots 1 to 10 in the parent's parameter order. Since no value is bound,
 * a binding pass does nothing but clear dirty bit 0x1, which invalidateAll sets.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the parent constructor's order, for example advanceSettings at 1 and
        // tvRespondMode at 10; the table and the casts must change together.
        sViewsWithIds.put(R.id.advanceSettings, 1);
        sViewsWithIds.put(R.id.bannerContainer, 2);
        sViewsWithIds.put(R.id.btnAction, 3);
        sViewsWithIds.put(R.id.btnSensitivity, 4);
        sViewsWithIds.put(R.id.btnSettings, 5);
        sViewsWithIds.put(R.id.icRespondMode, 6);
        sViewsWithIds.put(R.id.rvSound, 7);
        sViewsWithIds.put(R.id.tvAction, 8);
        sViewsWithIds.put(R.id.tvChooseSound, 9);
        sViewsWithIds.put(R.id.tvRespondMode, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven is the root plus the ten registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.airbnb.epoxy.EpoxyRecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once the view has been captured into mboundView0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures hasPendingBindings reports true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id returns true, and the value is discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is all the pass does, since no view takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
