/*
 * Declares the Room database that holds the ConfigModel table in a file named contact_database, at
 * schema version 1, with no exported schema. getDatabase builds it lazily with double-checked
 * locking, so callers share one instance for the life of the process and reach the table through
 * getDao.
 */
package gps.speedometer.odometer.speed.tracker.base.database.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import gps.speedometer.odometer.speed.tracker.base.database.dao.VolioDao

@Database(
  entities = [
    ConfigModel::class,
  ],
  version = 1,
  exportSchema = false,
)
abstract class VolioDatabase : RoomDatabase() {

  abstract fun getDao(): VolioDao

  companion object {
    /**
     * Set on the first successful build; every later context argument is ignored.
     */
    private var instance: VolioDatabase? = null

    fun getDatabase(context: Context): VolioDatabase {
      if (instance == null) {
        synchronized(this) {
          // The second check inside the lock stops two threads that both saw null from each
          // building a database.
          if (instance == null) {
            instance =
              Room.databaseBuilder(
                context,
                VolioDatabase::class.java,
                "contact_database",
              )
                .build()
          }
        }
      }
      return instance!!
    }
  }
}
