/*
 * Implements the language row binding by keeping one dirty bit per variable and updating only the
 * views whose inputs changed. Each setter stores its value and sets its bit under the object lock,
 * then notifies listeners of the property and asks the base class to schedule a rebind.
 * executeBindings later takes and clears the bits and runs just the view updates whose masks
 * match. The constructor maps the five views, clears their tags and calls invalidateAll, so the
 * first pass writes every view.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public class ItemLanguageBindingImpl extends ItemLanguageBinding {

    /**
     * Both lookup tables are null, so mapBindings works only from the tagged views of the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root container (bindings[0]) that receives the row's click listener.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Fourth mapped text view, whose visibility input is isDefault.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // one bit per variable; 0x20 requests a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Mapped indexes: 0 is the root, 1 the flag image, 2 the language text, 3 the check image
        // and 4 the extra text view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clear the tags that mapBindings used to locate each view.
        this.imvCheck.setTag(null);
        this.imvFlag.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvLanguage.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x20 alone is enough, because every update mask in executeBindings
                // includes that bit.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the constructor's 0x20 before the first pass
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // changes nothing and returns false, and a value of the wrong type throws
        // ClassCastException from the cast.
        if (6 == variableId) {
            setLang((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setFlagRes((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setIsDefault((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else if (9 == variableId) {
            setOnCheckPress((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLang(@Nullable java.lang.String Lang) {
        this.mLang = Lang;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to take and clear the flags,
            // so a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setFlagRes(@Nullable java.lang.Integer FlagRes) {
        this.mFlagRes = FlagRes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsDefault(@Nullable java.lang.Boolean IsDefault) {
        this.mIsDefault = IsDefault;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsChecked(@Nullable java.lang.Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setOnCheckPress(@Nullable android.view.View.OnClickListener OnCheckPress) {
        this.mOnCheckPress = OnCheckPress;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so this never reports a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy then clear the flags atomically; any setter call after this point sets its bit
        // again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String lang = mLang;
        java.lang.Integer flagRes = mFlagRes;
        java.lang.Boolean isDefault = mIsDefault;
        java.lang.Boolean isChecked = mIsChecked;
        android.view.View.OnClickListener onCheckPress = mOnCheckPress;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsChecked = false;
        android.graphics.drawable.Drawable javaLangObjectNullDrawable = null;

        // Example: after setIsChecked(true) only 0x8 is set. 0x8 & 0x28 is nonzero, so the checked
        // drawable is chosen, while 0x8 masked with 0x22, 0x30, 0x24 and 0x21 gives zero, so no
        // other view is touched.
        if ((dirtyFlags & 0x28L) != 0) {
            // safeUnbox turns a null isChecked into false, so null shows the unchecked drawable.
            androidxDatabindingViewDataBindingSafeUnboxIsChecked = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
            if((dirtyFlags & 0x28L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsChecked) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            javaLangObjectNullDrawable = androidxDatabindingViewDataBindingSafeUnboxIsChecked ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(imvCheck.getContext(), R.drawable.ic_radio_circle_checked)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imvCheck.getContext(), R.drawable.ic_radio_circle_un_check));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The drawable is the only non-null argument passed to loadImage here.
            com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.BindingAdapterKt.loadImage(this.imvCheck, null, null, null, null, javaLangObjectNullDrawable, null, null, null);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The flag resource goes in the fourth argument, and every other argument is null.
            com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.BindingAdapterKt.loadImage(this.imvFlag, null, null, null, flagRes, null, null, null, null);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The listener is attached to the whole row root, not to the check image.
            com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.BindingAdapterKt.onSingleClick(this.mboundView0, onCheckPress);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.BindingAdapterKt.visible(this.mboundView4, isDefault);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The text is written only when lang changed or on a full rebind (mask 0x21).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLanguage, lang);
        }
    }
}
