/*
 * Concrete binding for the settings layout that turns the handler and version fields into view
 * state. Each setter stores its value, sets one bit in mDirtyFlags under the instance lock,
 * announces the property change and asks for a rebind. executeBindings later takes and clears all
 * bits in one locked step and updates only the views whose bits are set. Bit 0x20 stands for a
 * full refresh. invalidateAll sets it from the constructor, so the first pass applies every field
 * even while it is still null.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title is the only view that has an id but no bound expression, so it takes slot 6 of
        // the seven slots mapBindings fills. Slots 0 to 5 hold the root and the views the layout
        // binds by tag.
        sViewsWithIds.put(R.id.tvTitleSettings, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Every bit stays set until the constructor's invalidateAll narrows it to 0x20. Bits 0x1, 0x2,
     * 0x4, 0x8 and 0x10 mark onBack, onHowToUse, onLanguage, onPolicy and version as changed.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // mapBindings found these views through their layout tags, and each tag is cleared once
        // the view is held in a field.
        this.btnBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending field bits are replaced. Every mask in
                // executeBindings includes 0x20, so 0x20 alone still makes all five updates run.
                mDirtyFlags = 0x20L;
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
        // Dispatches on the numeric variable id. An unknown id returns false and changes nothing.
        // A value of the wrong type for a known id throws ClassCastException at the cast.
        if (8 == variableId) {
            setOnBack((android.view.View.OnClickListener) variable);
        }
        else if (10 == variableId) {
            setOnHowToUse((android.view.View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setOnLanguage((android.view.View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setOnPolicy((android.view.View.OnClickListener) variable);
        }
        else if (16 == variableId) {
            setVersion((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All five setters follow this order: store the field, set its bit under the lock so
     * executeBindings cannot wipe it, notify with the same id setVariable uses, then request a
     * rebind. Several sets before the next pass fold into one update.
     */
    public void setOnBack(@Nullable android.view.View.OnClickListener OnBack) {
        this.mOnBack = OnBack;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setOnHowToUse(@Nullable android.view.View.OnClickListener OnHowToUse) {
        this.mOnHowToUse = OnHowToUse;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setOnLanguage(@Nullable android.view.View.OnClickListener OnLanguage) {
        this.mOnLanguage = OnLanguage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setOnPolicy(@Nullable android.view.View.OnClickListener OnPolicy) {
        this.mOnPolicy = OnPolicy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setVersion(@Nullable java.lang.String Version) {
        this.mVersion = Version;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a setter running meanwhile sets its bit for
        // the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onBack = mOnBack;
        android.view.View.OnClickListener onHowToUse = mOnHowToUse;
        android.view.View.OnClickListener onLanguage = mOnLanguage;
        android.view.View.OnClickListener onPolicy = mOnPolicy;
        java.lang.String version = mVersion;
        // Each mask is one field bit plus 0x20. For example, after only setVersion the flags are
        // 0x10. Then only the test against 0x30 passes, and only the version text is rewritten.
        if ((dirtyFlags & 0x21L) != 0) {
            this.btnBack.setOnClickListener(onBack);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The language handler goes to the view in slot 2, how-to-use to slot 3, policy to
            // slot 4, and the version text to slot 5.
            this.mboundView2.setOnClickListener(onLanguage);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView3.setOnClickListener(onHowToUse);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView4.setOnClickListener(onPolicy);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, version);
        }
    }
}
