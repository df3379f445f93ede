package com.android.fullhd.adssdk.admob

import com.android.fullhd.adssdk.callback.AdBehavior
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdStatus

/**
 * The loaders of one ad format, one per space; destroying a space's ad frees it with destroyAd.
 */
abstract class AdSpaces<T>(private val destroyAd: (T) -> Unit = {}) : AdBehavior {
    protected val mapSpaceWithAdLoader = linkedMapOf<String, AdLoader<T>>()

    override fun getKeyCached(space: String): String = space

    override fun getStatusBySpace(space: String): AdStatus? = mapSpaceWithAdLoader[getKeyCached(space)]?.state

    override fun destroyAdBySpace(space: String) {
        mapSpaceWithAdLoader.remove(getKeyCached(space))?.apply {
            ad?.let(destroyAd)
            ad = null
            state = AdStatus.DESTROYED
        }
    }
}
