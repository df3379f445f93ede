/*
 * Full-screen dialog that shows a grant button for each missing audio, notification or overlay
 * permission, and lets the caller proceed only once audio and notification are granted.
 * onViewReady refreshes button state before wiring clicks. Each grant request's callback re-runs
 * that refresh, so the buttons follow the current grants. Back calls onClose and then dismisses; a
 * successful use calls use and then dismisses.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.Tracking
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.DialogPermissionsBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.setPreventDoubleClick
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.visible
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.hasAudioPermission
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.hasNotifycationPermission
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.hasOverlayPermission
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.requestAudioPermission
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.requestNotifycationPermission
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.requestOverlayPermission

class PermissionsDialog(private val context: Activity,val onClose: () -> Unit = {}, val use: () -> Unit) :
    BaseDialog<DialogPermissionsBinding>(context) {
    override val binding: DialogPermissionsBinding =
        DialogPermissionsBinding.inflate(
            LayoutInflater.from(context)
        )

    override fun onViewReady() {
        checkAllPermissions()
        onClick()
    }

    private fun onClick() {
        binding.btnGrantOverlay.setPreventDoubleClick {
            context.requestOverlayPermission {
                checkAllPermissions()
            }
        }

        binding.btnGrantAudio.setPreventDoubleClick {
            context.requestAudioPermission {
                checkAllPermissions()
            }
        }

        binding.btnGrantNoti.setPreventDoubleClick {
            context.requestNotifycationPermission {
                checkAllPermissions()
            }
        }
        binding.btnBack.setPreventDoubleClick {
            onClose.invoke()
            dismiss()
        }
    }

    // Reads all three permissions fresh on every call and hides each grant button whose permission
    // is already held.
    private fun checkAllPermissions(){
        val hasAudioPermission = context.hasAudioPermission()
        val hasNotifycationPermission = context.hasNotifycationPermission()
        val hasOverlayPermission = context.hasOverlayPermission()
        binding.btnGrantAudio.visible(!hasAudioPermission)
        binding.btnGrantNoti.visible(!hasNotifycationPermission)
        binding.btnGrantOverlay.visible(!hasOverlayPermission)
        // Overlay permission is not required to enable the "use" button
        val isAllGrant = hasAudioPermission && hasNotifycationPermission
        binding.btnUse.setBackgroundResource(if (isAllGrant) R.drawable.shape_change_sound else R.drawable.shape_un_active)

        // The click handler is set again on each refresh and captures that refresh's isAllGrant. A
        // tap on the inactive-styled button therefore does nothing until a later check sees both
        // grants.
        binding.btnUse.setPreventDoubleClick {
            if (isAllGrant){
                use.invoke()
                dismiss()
            }
        }
    }

    override fun show() {
        super.show()
        // Replaces the width-based layout that BaseDialog.show has just set, so this dialog fills
        // the screen in both directions.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Logged on every show, not once per dialog instance.
        Tracking.logParams("open_screen_100"){ param("current_screen","open_screen_4") }
    }
}
