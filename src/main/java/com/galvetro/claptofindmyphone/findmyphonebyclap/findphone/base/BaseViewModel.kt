/*
 * Empty common parent for the app's ViewModels.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
}
