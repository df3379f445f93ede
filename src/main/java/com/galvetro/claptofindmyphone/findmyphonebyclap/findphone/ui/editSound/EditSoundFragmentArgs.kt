/*
 * Carries the one required argument of the edit sound screen, a non-null ConfigModel, between a
 * Bundle and a typed value. toBundle writes it under "model" the same way the home and
 * choose-sound directions do. fromBundle reads it back and rejects a missing or null entry with
 * IllegalArgumentException.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.editSound

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException
import kotlin.Suppress
import kotlin.jvm.JvmStatic

public data class EditSoundFragmentArgs(
  public val model: ConfigModel,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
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

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): EditSoundFragmentArgs {
      // Unparceling a ConfigModel needs a class loader that can see the app's classes, so it is
      // set before the first read.
      bundle.setClassLoader(EditSoundFragmentArgs::class.java.classLoader)
      val __model : ConfigModel?
      if (bundle.containsKey("model")) {
        if (Parcelable::class.java.isAssignableFrom(ConfigModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ConfigModel::class.java)) {
          // A stored value of another type fails here with ClassCastException. A stored null
          // passes this cast and is rejected by the check below.
          __model = bundle.get("model") as ConfigModel?
        } else {
          throw UnsupportedOperationException(ConfigModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__model == null) {
          throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Reached only when the key is absent. A key that is present but holds null gets the other
        // message above.
        throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
      }
      return EditSoundFragmentArgs(__model)
    }
  }
}
