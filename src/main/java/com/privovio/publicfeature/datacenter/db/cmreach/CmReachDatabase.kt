/*
 * Declares the Room database over two queue tables of pending rows, tracking events and decision
 * traces, and builds it through create.
 */
package com.privovio.publicfeature.datacenter.db.cmreach

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        CmReachPendingTrackingEventEntity::class,
        CmReachPendingDecisionTraceEntity::class
    ],
    version = 1,
    exportSchema = false
)
internal abstract class CmReachDatabase : RoomDatabase() {

    abstract fun pendingTrackingEventDao(): CmReachPendingTrackingEventDao

    abstract fun pendingDecisionTraceDao(): CmReachPendingDecisionTraceDao

    companion object {
        private const val DATABASE_NAME = "cmreach_database"

        /**
         * Each call builds a new instance on the same file. A stored version with no migration
         * path is wiped and recreated, which drops any queued rows.
         */
        fun create(context: Context): CmReachDatabase {
            return Room.databaseBuilder(
                context,
                CmReachDatabase::class.java,
                DATABASE_NAME
            ).fallbackToDestructiveMigration(true).build()
        }
    }
}
