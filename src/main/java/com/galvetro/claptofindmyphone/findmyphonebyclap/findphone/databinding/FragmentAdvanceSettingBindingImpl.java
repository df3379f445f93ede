package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public class FragmentAdvanceSettingBindingImpl extends FragmentAdvanceSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Id-to-slot map. Slots 0 (root) and 1 (btnBack) are found by binding tag, so they are not
        // listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.btnApply, 4);
        sViewsWithIds.put(R.id.tvSensitivitySettings, 5);
        sViewsWithIds.put(R.id.tvSensitivityNote, 6);
        sViewsWithIds.put(R.id.seekbarSensitivity, 7);
        sViewsWithIds.put(R.id.nativeContainer, 8);
        sViewsWithIds.put(R.id.flashLightSwitch, 9);
        sViewsWithIds.put(R.id.imvFlashlightDefaultMode, 10);
        sViewsWithIds.put(R.id.imvFlashlightDiscoMode, 11);
        sViewsWithIds.put(R.id.imvFlashlightSOSMode, 12);
        sViewsWithIds.put(R.id.vibrationSwitch, 13);
        sViewsWithIds.put(R.id.imvVibrationDefault, 14);
        sViewsWithIds.put(R.id.imvVibrationStrong, 15);
        sViewsWithIds.put(R.id.imvVibrationHeartBeat, 16);
        sViewsWithIds.put(R.id.imvVibrationTiktock, 17);
        sViewsWithIds.put(R.id.groupAd, 18);
        sViewsWithIds.put(R.id.bannerContainer, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAdvanceSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size, slots 0–19. bannerContainer holds the highest slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentAdvanceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass parameter order, not slot order. For example,
        // imvVibrationHeartBeat (16) comes before imvVibrationStrong (15).
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.suke.widget.SwitchButton) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.SeekBar) bindings[7]
            , (com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.customview.StatusBarPlaceView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.suke.widget.SwitchButton) bindings[13]
            );
        // Clears the tag that located btnBack during mapping.
        this.btnBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, included in the 0x3 mask checked in executeBindings.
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
        // 8 must match the id sent by notifyPropertyChanged in setOnBack. Other ids return false.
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
        // Guarded by the same lock that executeBindings uses to read and reset the flags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            // Snapshot and clear together, so a setOnBack call during this pass is applied on the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onBack = mOnBack;
        // 0x3 = onBack bit 0x1 | full-rebind bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnBack.setOnClickListener(onBack);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onBack
        flag 1 (0x2L): null
    flag mapping end*/
}
