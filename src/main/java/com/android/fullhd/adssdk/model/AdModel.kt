package com.android.fullhd.adssdk.model

import com.android.fullhd.adssdk.AdsSDK

/**
 * One ad space of the config. ids run from the highest floor to the lowest; adsType is the
 * format's AdType.typeName.
 */
data class AdModel(
    val spaceName: String,
    val adsType: String,
    val ids: List<String>,
    val status: Boolean,
    val idCachedSpace: String = "",
) {
    val type: AdType
        get() = AdType.fromTypeName(adsType) ?: AdType.Native

    /**
     * The id to request at this index, "" past the last one. When this build may not load real
     * ads, every index gives the format's demo id once.
     */
    fun getIdAutoVariant(index: Int): String {
        if (!AdsSDK.showAdsRealIfVersionValid) return if (index == 0 && ids.isNotEmpty()) type.idTest else ""
        return ids.getOrNull(index) ?: ""
    }

    companion object {
        fun provideAdModelNotDefined(space: String): AdModel = AdModel(space, "", emptyList(), false)
    }
}
