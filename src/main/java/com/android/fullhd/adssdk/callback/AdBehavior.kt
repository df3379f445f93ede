package com.android.fullhd.adssdk.callback

import com.android.fullhd.adssdk.model.AdStatus

/**
 * What every ad format object answers about its spaces, so AdsSDK can ask by space name.
 */
interface AdBehavior {
    fun getKeyCached(space: String): String
    fun getStatusBySpace(space: String): AdStatus?
    fun destroyAdBySpace(space: String)
}
