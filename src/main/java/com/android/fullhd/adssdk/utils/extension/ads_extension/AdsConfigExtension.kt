package com.android.fullhd.adssdk.utils.extension.ads_extension

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.webkit.WebView
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.admob.banner_ad.AdmobBanner
import com.android.fullhd.adssdk.admob.inter_ad.AdmobInter
import com.android.fullhd.adssdk.admob.inter_splash_ad.AdmobInterSplash
import com.android.fullhd.adssdk.admob.native_ad.AdmobNative
import com.android.fullhd.adssdk.admob.native_collapsible.AdmobNativeCollapsible
import com.android.fullhd.adssdk.admob.open_resume_ad.AdmobOpenResume
import com.android.fullhd.adssdk.admob.open_splash_ad.AdmobOpenSplash
import com.android.fullhd.adssdk.callback.AdBehavior
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.AdType
import com.android.fullhd.adssdk.model.CurrentConfigAdSDK
import com.android.fullhd.adssdk.utils.LogUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.ktx.Firebase
import org.json.JSONArray

private const val TAG = "AdsConfigExtension"

/**
 * Real ad units are requested only by a build that is not debuggable; a debuggable one gets the
 * demo units.
 */
fun AdsSDK.checkVersionHaveLoadAdsReal(context: Context): Boolean =
    context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0

/**
 * WebView refuses to share its data directory between processes: a secondary process gets its
 * own suffix.
 */
fun AdsSDK.preventWebViewCrash(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val processName = Application.getProcessName()
        if (processName != null && processName != context.packageName) {
            runCatching { WebView.setDataDirectorySuffix(processName) }
        }
    }
}

/**
 * The spaces of a config: a JSON array of {spaceName, adsType, ids, status, idCachedSpace}.
 */
internal fun parseAdsConfig(json: String): Map<String, AdModel> {
    val array = JSONArray(json)
    val map = linkedMapOf<String, AdModel>()
    for (i in 0 until array.length()) {
        val item = array.getJSONObject(i)
        val ids = item.optJSONArray("ids") ?: JSONArray()
        val model = AdModel(
            spaceName = item.getString("spaceName"),
            adsType = item.getString("adsType"),
            ids = (0 until ids.length()).map { ids.getString(it) },
            status = item.optBoolean("status", true),
            idCachedSpace = item.optString("idCachedSpace", ""),
        )
        map[model.spaceName] = model
    }
    return map
}

fun AdsSDK.loadAdsFromAssetFile(path: String) {
    runCatching {
        val json = app.assets.open(path).bufferedReader().use { it.readText() }
        currentMapAdsModel = parseAdsConfig(json).toMutableMap()
        _currentConfigAdSDK = CurrentConfigAdSDK.ASSET_FILE
    }.onFailure { LogUtils.error(TAG, "cannot read ad config $path: $it") }
}

/**
 * Uses the config held by the remote key when it has one, and the remote time between
 * interstitials when it is set: first what is already active, then what a fetch brings.
 */
fun AdsSDK.loadAdsFromRemoteConfig(keyRemoteConfigAds: String, keyTimeBetween: String) {
    keyRemoteConfigAd = keyRemoteConfigAds
    runCatching {
        val remoteConfig = Firebase.remoteConfig
        applyRemoteConfig(remoteConfig, keyRemoteConfigAds, keyTimeBetween)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            applyRemoteConfig(remoteConfig, keyRemoteConfigAds, keyTimeBetween)
        }
    }.onFailure { LogUtils.error(TAG, "remote config unavailable: $it") }
}

private fun AdsSDK.applyRemoteConfig(remoteConfig: FirebaseRemoteConfig, keyAds: String, keyTimeBetween: String) {
    runCatching {
        val json = remoteConfig.getString(keyAds)
        if (json.isNotBlank()) {
            val spaces = parseAdsConfig(json)
            if (spaces.isNotEmpty()) {
                currentMapAdsModel = spaces.toMutableMap()
                _currentConfigAdSDK = CurrentConfigAdSDK.REMOTE_CONFIG
            }
        }
        val timeBetween = remoteConfig.getLong(keyTimeBetween)
        if (timeBetween > 0) AdmobInter.timeBetweenMillisecond = timeBetween
    }.onFailure { LogUtils.error(TAG, "bad remote ad config: $it") }
}

private fun behaviorOf(type: AdType): AdBehavior = when (type) {
    AdType.Banner, AdType.BannerCollapsible -> AdmobBanner
    AdType.Interstitial -> AdmobInter
    AdType.InterstitialSplash -> AdmobInterSplash
    AdType.Native -> AdmobNative
    AdType.NativeCollapsible -> AdmobNativeCollapsible
    AdType.OpenAppResume -> AdmobOpenResume
    AdType.OpenAppSplash -> AdmobOpenSplash
}

/**
 * The load status of the space's ad, null when the space is not defined or has no loader yet.
 */
fun AdsSDK.getStatusBySpace(space: String): AdStatus? =
    getAdsBySpaceName(space)?.let { behaviorOf(it.type).getStatusBySpace(space) }

fun AdsSDK.getCachedBySpace(space: String): String? =
    getAdsBySpaceName(space)?.let { behaviorOf(it.type).getKeyCached(space) }

/**
 * True while another full-screen ad is about to show, unless that check is switched off.
 */
fun AdsSDK.isHaveAdPrepareShowFullScreen(): Boolean =
    !disableCheckShowOverrideAdvanceAdFullScreen && haveAdPrepareShowFullScreen != null

fun AdsSDK.setHaveAdsPrepareShowFullScreen(adModel: AdModel) {
    haveAdPrepareShowFullScreen = adModel
}

fun AdsSDK.removeAdPrepareShowFullScreen() {
    haveAdPrepareShowFullScreen = null
}
