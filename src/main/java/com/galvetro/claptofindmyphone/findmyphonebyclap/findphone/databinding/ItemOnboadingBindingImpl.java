/*
 * Implements the onboarding image binding with two dirty bits: 0x1 marks a new image id and 0x2
 * asks for a full rebind. setImvIntroRes stores the id and sets 0x1 under the lock, then notifies
 * the property and schedules a pass. executeBindings takes and clears the bits and reloads the
 * image whenever either bit was set. The constructor's invalidateAll sets 0x2, so the first pass
 * loads the image even if no id was set.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemOnboadingBindingImpl extends ItemOnboadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemOnboadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root container and bindings[1] is the image view.
     */
    private ItemOnboadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.imv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask below, so a full rebind always reaches the image
                // update.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the same one setImvIntroRes notifies; any other id returns false.
        if (2 == variableId) {
            setImvIntroRes((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImvIntroRes(@Nullable java.lang.Integer ImvIntroRes) {
        this.mImvIntroRes = ImvIntroRes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a call to setImvIntroRes during the
        // pass sets 0x1 again and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer imvIntroRes = mImvIntroRes;
        // Example: flags of 0x1, 0x2 or 0x3 all give a nonzero result against 0x3, so only a value
        // of 0 skips the load.
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the fourth argument, the resource id, is non-null, and a null id is passed as
            // it is.
            com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.BindingAdapterKt.loadImage(this.imv, null, null, null, imvIntroRes, null, null, null, null);
        }
    }
}
