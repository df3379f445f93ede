package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities

import java.io.Serializable

/**
 * Serializable so it can travel in an Intent or Bundle; id stays null until one is assigned.
 */
data class ConfigModel (
    var id: Long? = null,
    var soundAssert: String,
    var soundDuration: Long,
    var lotteAnimAssert: String,
    var thumbAssert: String,
    var backgroundColor: String,
    var labelName: String,
    var isEnable: Boolean = true
):Serializable{
    companion object{
        const val TABLE_NAME = "ConfigModel"
    }
}
