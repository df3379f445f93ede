/*
 * Resolves the flashlight settings views and applies the back listener, the only bound value.
 * setOnBack stores the listener, raises dirty bit 0x1, announces property 8 and asks for a rebind,
 * while invalidateAll uses bit 0x2. executeBindings takes and clears the flags under the lock,
 * then sets the listener on btnBack when either bit is present. The constructor ends with
 * invalidateAll, so the first pass sets whatever mOnBack holds at that point, which is null unless
 * setOnBack ran first.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public class FragmentFlashLightSettingBindingImpl extends FragmentFlashLightSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btnBack fills slot 1 but is missing from this table because it carries a bound listener;
        // mapBindings locates it through its tag instead.
        sViewsWithIds.put(R.id.btnApply, 2);
        sViewsWithIds.put(R.id.flashLightSwitch, 3);
        sViewsWithIds.put(R.id.imvFlashlightDefaultMode, 4);
        sViewsWithIds.put(R.id.imvFlashlightDiscoMode, 5);
        sViewsWithIds.put(R.id.imvFlashlightSOSMode, 6);
        sViewsWithIds.put(R.id.nativeContainer, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFlashLightSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, btnBack at 1 and the six ids above at 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFlashLightSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.suke.widget.SwitchButton) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the marker tag by which btnBack was found, once it has been captured.
        this.btnBack.setTag(null);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything, keeping it apart from bit 0x1, which only
                // records a new listener.
                mDirtyFlags = 0x2L;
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
        // Id 8 is the only one routed to setOnBack; any other id returns false and changes
        // nothing.
        if (8 == variableId) {
            setOnBack((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnBack(@Nullable android.view.View.OnClickListener OnBack) {
        this.mOnBack = OnBack;
        synchronized(this) {
            // OR keeps any bit already pending, so an earlier invalidateAll is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 8, the same id that setVariable routes here.
        notifyPropertyChanged(8);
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
            // Copy then clear under the lock: a setOnBack arriving during the pass sets a fresh
            // bit and causes another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onBack = mOnBack;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the
        // listener is set; after setOnBack alone they are 0x1, and 0x1 & 0x3 = 0x1, so it is set
        // as well; with flags 0 the step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnBack.setOnClickListener(onBack);
        }
    }
}
