/*
 * Holds the navigation requests that leave the home screen. Six of the actions carry no arguments
 * and are built as ActionOnlyNavDirections, holding just their action id and an empty argument
 * Bundle. The edit sound action alone carries data: it uses a private data class that writes the
 * ConfigModel under "model", matching what EditSoundFragmentArgs.fromBundle expects. The private
 * constructor leaves the companion functions as the only way to get instances.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import java.io.Serializable
import java.lang.UnsupportedOperationException
import kotlin.Int
import kotlin.Suppress

public class HomeFragmentDirections private constructor() {
  private data class ActionHomeFragmentToEditSoundFragment(
    public val model: ConfigModel,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_editSoundFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a model implementing both travels as
        // Parcelable. A model implementing neither throws UnsupportedOperationException each time
        // arguments is read.
        if (Parcelable::class.java.isAssignableFrom(ConfigModel::class.java)) {
          result.putParcelable("model", this.model as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfigModel::class.java)) {
          result.putSerializable("model", this.model as Serializable)
        } else {
          throw UnsupportedOperationException(ConfigModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Each argument-less factory returns a new object holding only the action id, and the
     * navigation graph resolves the destination from that id.
     */
    public fun actionHomeFragmentToAdvanceSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_advanceSettingFragment)

    public fun actionHomeFragmentToSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingFragment)

    public fun actionHomeFragmentToEditSoundFragment(model: ConfigModel): NavDirections =
        ActionHomeFragmentToEditSoundFragment(model)

    public fun actionHomeFragmentToChooseSoundFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_chooseSoundFragment)

    public fun actionHomeFragmentToFlashLightSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_flashLightSettingFragment)

    public fun actionHomeFragmentToSensitivitySettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_sensitivitySettingFragment)

    public fun actionHomeFragmentToVibrationSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_vibrationSettingFragment)
  }
}
