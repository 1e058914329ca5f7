/*
 * Declares a Room database with one entity table, version 1 and no exported schema, whose DAO is
 * reached through apiLogDao; create opens it under a fixed file name.
 */
package com.privovio.publicfeature.datacenter.db.tracker

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.privovio.publicfeature.datacenter.db.tracker.dao.ApiLogDao
import com.privovio.publicfeature.datacenter.db.tracker.entity.ApiLogEntity

/**
 * 追蹤用資料庫，暫存待上傳的 api log
 */
@Database(
    entities = [ApiLogEntity::class],
    version = 1,
    exportSchema = false
)
abstract class PublicFeatureTrackerDatabase : RoomDatabase() {

    abstract fun apiLogDao(): ApiLogDao

    companion object {
        private const val DATABASE_NAME = "publicFeatureTrackerDatabase"

        fun create(context: Context): PublicFeatureTrackerDatabase {
            // Each call builds a new database object, and a version change with no migration wipes
            // the stored rows instead of throwing.
            return Room.databaseBuilder(
                context,
                PublicFeatureTrackerDatabase::class.java,
                DATABASE_NAME
            ).fallbackToDestructiveMigration(true).build()
        }
    }
}
