/*
 * Declares the Room database holding four tables: cache expiry times, commodity attributes,
 * attribute update times and exchange rates. It exposes one DAO accessor per table. The schema is
 * at version 1 with export on, so changing any listed entity means raising the version and
 * providing a migration before existing files will open.
 */
package com.privovio.pocket_data.sb.model.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.privovio.pocket_data.sb.model.db.cachetime.SbCacheTimeDao
import com.privovio.pocket_data.sb.model.db.cachetime.SbCacheTimeEntity
import com.privovio.pocket_data.sb.model.db.commodity.attribute.SbCommodityAttributeDao
import com.privovio.pocket_data.sb.model.db.commodity.attribute.SbCommodityAttributeEntity
import com.privovio.pocket_data.sb.model.db.commodity.updatetime.SbCommodityAttributeUpdateTimeDao
import com.privovio.pocket_data.sb.model.db.commodity.updatetime.SbCommodityAttributeUpdateTimeEntity
import com.privovio.pocket_data.sb.model.db.exchangerate.SbExchangeRateDao
import com.privovio.pocket_data.sb.model.db.exchangerate.SbExchangeRateEntity

@Database(
    entities = [SbCacheTimeEntity::class,SbCommodityAttributeEntity::class,
        SbCommodityAttributeUpdateTimeEntity::class,
    SbExchangeRateEntity::class],
    version = 1, exportSchema = true
)
abstract class PocketSbDatabase : RoomDatabase() {
    abstract fun cacheTimeDao(): SbCacheTimeDao

    abstract fun commodityAttributeDao(): SbCommodityAttributeDao

    abstract fun commodityAttributeUpdateTimeDao():SbCommodityAttributeUpdateTimeDao

    abstract fun exchangeRateDao():SbExchangeRateDao

    companion object {
        /**
         * The file name used when building this database. Changing it makes Room open a new, empty
         * file rather than the existing one.
         */
        const val DATABASE_NAME = "pocket_sb_database"
    }
}
