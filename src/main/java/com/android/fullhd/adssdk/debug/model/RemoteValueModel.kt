/*
 * One remote config key and its value, as shown in one table row.
 */
package com.android.fullhd.adssdk.debug.model

data class RemoteValueModel(val key: String, val value: String)
