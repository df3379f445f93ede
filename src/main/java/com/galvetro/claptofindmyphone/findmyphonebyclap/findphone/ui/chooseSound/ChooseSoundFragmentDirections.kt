/*
 * Builds the navigation request from the sound list to the edit screen. The companion's only
 * factory wraps a ConfigModel in a private data class. Its action id names the destination, and
 * its arguments put the model under the key "model", which is the key
 * EditSoundFragmentArgs.fromBundle reads.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.chooseSound

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import java.io.Serializable
import java.lang.UnsupportedOperationException
import kotlin.Int
import kotlin.Suppress

public class ChooseSoundFragmentDirections private constructor() {
  private data class ActionChooseSoundFragmentToEditSoundFragment(
    public val model: ConfigModel,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_chooseSoundFragment_to_editSoundFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Checked on the class at run time, Parcelable first, so a type implementing both is
        // stored as Parcelable. A type implementing neither throws when the arguments are read,
        // not when the directions are created. A fresh Bundle is built on each read.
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
    public fun actionChooseSoundFragmentToEditSoundFragment(model: ConfigModel): NavDirections =
        ActionChooseSoundFragmentToEditSoundFragment(model)
  }
}
