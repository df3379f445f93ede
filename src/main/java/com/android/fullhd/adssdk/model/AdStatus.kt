/*
 * The state of one space's ad, kept in AdLoader.state, where LOADED and ERROR also release waiting
 * callers.
 */
package com.android.fullhd.adssdk.model

enum class AdStatus {
    LOADING,
    LOADED,
    SHOWED,
    ERROR,
    DESTROYED,
}
