package com.android.fullhd.adssdk.model

/**
 * Where the current ad spaces were read from.
 */
enum class CurrentConfigAdSDK {
    NO_CONFIG,
    ASSET_FILE,
    REMOTE_CONFIG,
}
