/*
 * Room data-access interface for ConfigModel rows: one observable query over the whole table,
 * suspend insert and update calls, and a blocking delete.
 */
package gps.speedometer.odometer.speed.tracker.base.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import kotlinx.coroutines.flow.Flow

@Dao
interface VolioDao {
  /**
   * Ordering by the negated id gives descending ids; the Flow emits again whenever the table
   * changes.
   */
  @get:Query("SELECT * FROM ConfigModel ORDER BY - id")
  val all: Flow<List<ConfigModel>>

  /**
   * With IGNORE, a row that conflicts on a key is skipped and its returned row id is -1 instead of
   * an exception being thrown.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insert(model: ConfigModel): Long

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insertAll(models: Array<ConfigModel>): LongArray

  @Update(onConflict = OnConflictStrategy.REPLACE)
  suspend fun update(model: ConfigModel): Int

  @Update(onConflict = OnConflictStrategy.REPLACE)
  suspend fun updateAll(models: MutableList<ConfigModel>): Int

  /**
   * Not suspend, so callers must run it off the main thread, which Room refuses by default; it
   * returns the number of rows removed.
   */
  @Delete fun delete(noteDBModel: ConfigModel): Int
}
