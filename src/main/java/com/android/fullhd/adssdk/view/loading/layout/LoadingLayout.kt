package com.android.fullhd.adssdk.view.loading.layout

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.fullhd.adssdk.R

/**
 * Replaces the container's content with the loading layout, the SDK's default one when none is
 * given.
 */
fun ViewGroup.addLoadingView(layoutLoadingRes: Int?) {
    removeAllViews()
    LayoutInflater.from(context).inflate(layoutLoadingRes ?: R.layout.layout_loading_view_default_ads_sdk, this, true)
}
