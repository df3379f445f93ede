/*
 * Loads sound configurations from the database, picks the one the user selected, and pushes its
 * settings into the ClapRecorder singleton. getAllListModel collects the DAO stream on IO and
 * switches to Main to choose and apply a model before calling back. changeConfigModel updates a
 * row off the main thread, and useConfigModel records a new selection and applies it at once.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import com.tencent.mmkv.MMKV
import gps.speedometer.odometer.speed.tracker.base.database.db.VolioDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {

    fun getAllListModel(
        context: Context,
        onGetDone: (List<ConfigModel>, ConfigModel?) -> Unit
    ) {
        val db = VolioDatabase.getDatabase(context)
        viewModelScope.launch(Dispatchers.IO) {
            // Collection continues until viewModelScope is cancelled, so onGetDone runs again for
            // each later non-empty emission.
            db.getDao().all.collect { list ->
                if (list.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        val configModel = getUsingConfigModelAndApplyToClapDetector(context, list)
                        onGetDone(list, configModel)
                    }
                }
            }
        }
    }

    fun getUsingConfigModelAndApplyToClapDetector(
        context: Context,
        data: List<ConfigModel>
    ): ConfigModel? {
        val id = MMKV.defaultMMKV().getLong(Constant.KEY_ID_SOUND_SELECTED, -1)
        // With a stored id of 3, this picks the model whose id is 3, or null if none matches. With
        // -1 it takes the first entry, and first() throws on an empty list.
        val model = if (id != -1L) {
            data.find { it.id == id }
        } else data.first()
        if (model != null) {
            applyToClapDetector(context, model)
        }
        return model
    }

    fun changeConfigModel(
        context: Context,
        configModel: ConfigModel,
        onChangDone: (Boolean) -> Unit
    ) {
        val db = VolioDatabase.getDatabase(context)
        viewModelScope.launch(Dispatchers.IO) {
            val result = db.getDao().update(configModel)
            withContext(Dispatchers.Main) {
                // The result is treated as a row count, so true means at least one row was
                // updated.
                onChangDone(result > 0)
            }
        }
    }

    fun useConfigModel(context: Context, configModel: ConfigModel) {
        // A null id leaves the stored selection unchanged, but the model is still applied.
        configModel.id?.let {
            MMKV.defaultMMKV().encode(Constant.KEY_ID_SOUND_SELECTED, it)
        }
        applyToClapDetector(context, configModel)
    }

    private fun applyToClapDetector(context: Context, configModel: ConfigModel) {
        ClapRecorder.apply {
            soundAssert = configModel.soundAssert
            timePlaySound = configModel.soundDuration
            isEnableSound = configModel.isEnable
            // Sensitivity comes from MMKV rather than from the model.
            changeSensitivity(MMKV.defaultMMKV().decodeInt("KEY_ID_SENSITIVITY_SELECTED", 55))
            soundModel = configModel
        }
    }

}
