/*
 * Keeps each space's callback log in memory for the debug panel. Every method is synchronized, so
 * ad callbacks on any thread can add entries while the panel reads them.
 */
package com.android.fullhd.adssdk.debug.table_view_log_detail

import com.android.fullhd.adssdk.model.AdModel

/**
 * The callbacks each space reported, newest last, kept in memory for the debug log panel.
 */
object StorageLogAdUtil {
    data class LogAd(val spaceName: String, val id: String, val callbackName: String, val message: String, val timeAt: Long)

    /**
     * Spaces keep the order of their first entry. Each list keeps growing until clearLog removes
     * it.
     */
    private val logs = linkedMapOf<String, MutableList<LogAd>>()

    @Synchronized
    fun putLog(adModel: AdModel, id: String, callbackName: String, message: String = "") {
        logs.getOrPut(adModel.spaceName) { mutableListOf() }
            .add(LogAd(adModel.spaceName, id, callbackName, message, System.currentTimeMillis()))
    }

    @Synchronized
    fun getLogs(spaceName: String): List<LogAd> = logs[spaceName]?.toList() ?: emptyList()

    @Synchronized
    fun clearLog(spaceName: String) {
        logs.remove(spaceName)
    }
}
