/*
 * Room entity for one stored alert configuration, Serializable so a whole row can travel in an
 * Intent or Bundle.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A null id lets Room assign the key on insert, and isEnable defaults to true for new rows.
 */
@Entity(tableName = ConfigModel.TABLE_NAME)
data class ConfigModel (
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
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
