/*
 * Declares the Room database that stores the cache-time entity and eleven Dtno entities, one table
 * each, and exposes one abstract DAO accessor per entity for Room to implement. Callers build it
 * through create, which opens a fixed database file name, then reach each table through its DAO.
 */
package com.privovio.publicfeature.datacenter.db.dtno

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeEntity
import com.privovio.publicfeature.datacenter.db.dtno.dtno103734420.Dtno103734420Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno103734420.Dtno103734420Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno104535558.Dtno104535558Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno104535558.Dtno104535558Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno105115433.Dtno105115433Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105115433.Dtno105115433Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno105117436.Dtno105117436Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105117436.Dtno105117436Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno105118102.Dtno105118102Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105118102.Dtno105118102Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206103.Dtno105206103Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206103.Dtno105206103Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206954.Dtno105206954Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206954.Dtno105206954Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno105210057.Dtno105210057Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105210057.Dtno105210057Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno119953794.Dtno119953794Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno119953794.Dtno119953794Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno12917076.Dtno12917076Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno12917076.Dtno12917076Entity
import com.privovio.publicfeature.datacenter.db.dtno.dtno18928743.Dtno18928743Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno18928743.Dtno18928743Entity

/**
 * Every entity listed here becomes a table in one schema; adding, removing or altering one changes
 * that schema, so version has to rise with it, and exportSchema makes Room write each version's
 * schema to a file at build time.
 */
@Database(
    entities = [
        CacheTimeEntity::class,
        Dtno103734420Entity::class,
        Dtno104535558Entity::class,
        Dtno105115433Entity::class,
        Dtno105117436Entity::class,
        Dtno105118102Entity::class,
        Dtno105206103Entity::class,
        Dtno105206954Entity::class,
        Dtno105210057Entity::class,
        Dtno119953794Entity::class,
        Dtno12917076Entity::class,
        Dtno18928743Entity::class
    ],
    version = 1,
    exportSchema = true
)
abstract class PublicFeatureDtnoDatabase : RoomDatabase() {
    abstract fun cacheTimeDao(): CacheTimeDao

    abstract fun dtno103734420Dao(): Dtno103734420Dao

    abstract fun dtno104535558Dao(): Dtno104535558Dao

    abstract fun dtno105115433Dao(): Dtno105115433Dao

    abstract fun dtno105117436Dao(): Dtno105117436Dao

    abstract fun dtno105118102Dao(): Dtno105118102Dao

    abstract fun dtno105206103Dao(): Dtno105206103Dao

    abstract fun dtno105206954Dao(): Dtno105206954Dao

    abstract fun dtno105210057Dao(): Dtno105210057Dao

    abstract fun dtno119953794Dao(): Dtno119953794Dao

    abstract fun dtno12917076Dao(): Dtno12917076Dao

    abstract fun dtno18928743Dao(): Dtno18928743Dao

    companion object {
        /**
         * File name on the device; changing it opens an empty database and leaves the old file in
         * place.
         */
        private const val DATABASE_NAME = "public_feature_dtno_database"

        /**
         * Each call builds a new instance over the same file, so callers should create it once and
         * share it. When the stored version differs from version and no migration is registered,
         * Room drops the tables and recreates them, losing stored rows; the true argument also
         * drops tables that Room does not manage.
         */
        fun create(context: Context): PublicFeatureDtnoDatabase {
            return Room.databaseBuilder(
                context,
                PublicFeatureDtnoDatabase::class.java,
                DATABASE_NAME
            ).fallbackToDestructiveMigration(true)
                .build()
        }
    }
}
