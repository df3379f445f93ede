package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

import gps.speedometer.odometer.speed.tracker.base.database.db.VolioDatabase

/**
 * Robolectric starts a new application for every test in one JVM, while the database singleton is
 * static: each test class drops it after its tests, so the next start opens its own database.
 */
fun dropDatabaseSingleton() {
    VolioDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
