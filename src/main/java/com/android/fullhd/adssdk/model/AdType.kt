package com.android.fullhd.adssdk.model

/**
 * One value per ad format. typeName is the name the config files use; idTest is AdMob's demo unit
 * of that format.
 */
enum class AdType(val typeName: String, val idTest: String) {
    Banner("banner", "ca-app-pub-3940256099942544/9214589741"),
    BannerCollapsible("banner_collapsible", "ca-app-pub-3940256099942544/2014213617"),
    Interstitial("interstitial", "ca-app-pub-3940256099942544/1033173712"),
    InterstitialSplash("interstitial_splash", "ca-app-pub-3940256099942544/1033173712"),
    Native("native", "ca-app-pub-3940256099942544/2247696110"),
    NativeCollapsible("native_collapsible", "ca-app-pub-3940256099942544/2247696110"),
    OpenAppResume("open_app_resume", "ca-app-pub-3940256099942544/9257395921"),
    OpenAppSplash("open_app_splash", "ca-app-pub-3940256099942544/9257395921");

    companion object {
        fun fromTypeName(typeName: String): AdType? = values().firstOrNull { it.typeName == typeName }
    }
}
