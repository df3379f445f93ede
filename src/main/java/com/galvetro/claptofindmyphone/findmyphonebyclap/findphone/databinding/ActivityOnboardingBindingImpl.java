package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps view ids to slots in the bindings array. Slots 0–2 (root, btnPrevious, btnNext) are
        // missing because those views are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.btnLeft, 6);
        sViewsWithIds.put(R.id.btnRight, 7);
        sViewsWithIds.put(R.id.indicatorView, 8);
        sViewsWithIds.put(R.id.adContainer, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, slots 0–9. The highest id slot is adContainer at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.rd.PageIndicatorView) bindings[8]
            , (com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.customview.StatusBarPlaceView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // Clears the tags that located these views during mapping, now that the views have been
        // found.
        this.btnNext.setTag(null);
        this.btnPrevious.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass sets both click listeners even if they
        // are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It is part of both the 0x5 and 0x6 masks, so one
                // pass rebinds btnPrevious and btnNext.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 15 and 12 must match the ids passed to notifyPropertyChanged below. Any other id returns
        // false. A value that is not an OnClickListener throws ClassCastException.
        if (15 == variableId) {
            setOnPrevious((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setOnNext((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnPrevious(@Nullable android.view.View.OnClickListener OnPrevious) {
        this.mOnPrevious = OnPrevious;
        synchronized(this) {
            // Taken under the same lock executeBindings uses to read and clear the flags, so a bit
            // set here is never lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setOnNext(@Nullable android.view.View.OnClickListener OnNext) {
        this.mOnNext = OnNext;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset together. A setter that runs while binding is in progress sets its
            // bit again, and the next pass picks it up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onPrevious = mOnPrevious;
        android.view.View.OnClickListener onNext = mOnNext;
        // 0x6 = onNext bit 0x2 | full-rebind bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnNext.setOnClickListener(onNext);
        }
        // 0x5 = onPrevious bit 0x1 | full-rebind bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnPrevious.setOnClickListener(onPrevious);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onPrevious
        flag 1 (0x2L): onNext
        flag 2 (0x4L): null
    flag mapping end*/
}
