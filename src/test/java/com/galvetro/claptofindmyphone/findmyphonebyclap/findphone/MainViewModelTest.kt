/*
 * Covers the sound configuration store. The DAO runs against a fresh in-memory Room database.
 * MainViewModel.getAllListModel runs against the app's seeded database, and only its first
 * hand-over is captured while the main looper is idled.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

import org.junit.After
import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import com.tencent.mmkv.MMKV
import gps.speedometer.odometer.speed.tracker.base.database.db.VolioDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @After
    fun dropDatabase() = dropDatabaseSingleton()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The id is null so Room assigns one. Every field except the label is derived from the name.
     */
    private fun model(name: String) = ConfigModel(null, "sound/$name.mp3", 10_000, "", "thumb/$name.png", "#FF0000", name)

    @Test
    fun daoListsNewestFirstAndCountsUpdates() = runBlocking {
        // allowMainThreadQueries is needed because runBlocking runs the queries on the test
        // thread.
        val db = Room.inMemoryDatabaseBuilder(app, VolioDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.getDao()
        val ids = dao.insertAll(arrayOf(model("img_cat"), model("img_dog"), model("img_bell")))

        val listed = dao.all.first()

        // The DAO lists rows in reverse insertion order, so the last inserted comes first.
        assertEquals(listOf("img_bell", "img_dog", "img_cat"), listed.map { it.labelName })
        // update returns the number of rows changed: 1 for an existing id.
        assertEquals(1, dao.update(listed.first().copy(soundDuration = 20_000)))
        // An id 100 past the largest inserted id matches nothing, so update changes 0 rows and
        // inserts nothing.
        assertEquals(0, dao.update(model("img_missing").copy(id = ids.max() + 100)))
        db.close()
    }

    /** The list and the selected model that getAllListModel hands on first. */
    private fun firstHandOver(): Pair<List<ConfigModel>, ConfigModel?> {
        var result: Pair<List<ConfigModel>, ConfigModel?>? = null
        // The callback may fire more than once, so only its first call is kept.
        MainViewModel().getAllListModel(app) { list, selected -> if (result == null) result = list to selected }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result!!
    }

    @Test
    fun getAllListModelHandsTheSeededListAndTheStoredSelection() {
        // nothing stored: the first of the list, the newest seeded sound
        val (list, selected) = firstHandOver()
        assertEquals(18, list.size)
        assertEquals("img_rooster_crows", selected!!.labelName)

        val cat = list.first { it.labelName == "img_cat" }
        // A stored id selects the model with that id instead of the list's first item.
        MMKV.defaultMMKV().encode(Constant.KEY_ID_SOUND_SELECTED, cat.id!!)
        assertEquals(cat, firstHandOver().second)

        // An id one past the largest gives null, not a fallback to the first item.
        MMKV.defaultMMKV().encode(Constant.KEY_ID_SOUND_SELECTED, list.maxOf { it.id!! } + 1)
        assertNull(firstHandOver().second)
    }
}
