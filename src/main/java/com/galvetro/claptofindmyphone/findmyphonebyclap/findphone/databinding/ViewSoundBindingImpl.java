/*
 * Binds the view_sound layout and keeps one TextView's visibility in step with isUsing. setIsUsing
 * sets a dirty bit and requests a rebind. executeBindings later snapshots and clears the bits
 * under the lock. If either the isUsing bit or the full-refresh bit is set, it passes isUsing to
 * the visible adapter. The model is stored but is not applied to any view.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel;

public class ViewSoundBindingImpl extends ViewSoundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes start at 2 because slots 0 and 1 hold the root card and a TextView without an
        // id. The constructor takes those two from the array directly.
        sViewsWithIds.put(R.id.vBgThumb, 2);
        sViewsWithIds.put(R.id.imgThumb, 3);
        sViewsWithIds.put(R.id.tvName, 4);
    }
    /**
     * Root card, kept privately because the layout gives it no id handle.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * The TextView whose visibility follows isUsing.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public ViewSoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 covers slots 0 to 4: the root, the id-less TextView, and the three mapped
        // ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewSoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Because executeBindings tests mask 0x6, this bit
                // also makes the first pass apply isUsing.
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
        // Id 7 sets the model and id 5 sets isUsing. Any other id returns false.
        if (7 == variableId) {
            setModel((com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel) variable);
        }
        else if (5 == variableId) {
            setIsUsing((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ConfigModel Model) {
        // Only stores the value, because executeBindings reads nothing from the model.
        this.mModel = Model;
    }

    @Override
    public void setIsUsing(@Nullable Boolean IsUsing) {
        this.mIsUsing = IsUsing;
        synchronized(this) {
            // The OR keeps any bit that is already pending; for example, a pending 0x4 becomes
            // 0x6.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 5, the same id that setVariable maps to isUsing.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setIsUsing that arrives during the rest
            // of this pass sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isUsing = mIsUsing;

        // After construction dirtyFlags is 0x4, and 0x4 & 0x6 = 0x4, so the view is updated. After
        // only setIsUsing it is 0x2, which is also nonzero. isUsing may be null at this point.
        if ((dirtyFlags & 0x6L) != 0) {
                com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.BindingAdapterKt.visible(this.mboundView1, isUsing);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): isUsing
        flag 2 (0x4L): null
    flag mapping end*/
}
