package com.android.fullhd.adssdk.debug.model

import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.AdType

/**
 * One row of the debug table: a configured space and its live state.
 */
data class AdDebugModel(
    val spaceName: String,
    val adId: String,
    val idTest: String,
    val adsType: String,
    val type: AdType,
    val status: Boolean,
    val statusBySpace: AdStatus?,
    val cachedBySpace: String,
)
