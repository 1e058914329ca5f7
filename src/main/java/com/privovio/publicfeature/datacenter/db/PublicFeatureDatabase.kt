/*
 * Room database at schema version 9 that holds nine public-feature tables, each reached through
 * its own DAO accessor. create opens it from a fixed file name. An existing version-8 file is
 * upgraded by MIGRATION_8_9, which only drops two tables. Any other version change that has no
 * registered migration makes Room rebuild the tables destructively, so their stored rows are lost.
 */
package com.privovio.publicfeature.datacenter.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeEntity
import com.privovio.publicfeature.datacenter.db.commondialog.oneoff.OneOffDialogDao
import com.privovio.publicfeature.datacenter.db.commondialog.oneoff.OneOffDialogEntity
import com.privovio.publicfeature.datacenter.db.commondialog.period.PeriodDialogDao
import com.privovio.publicfeature.datacenter.db.commondialog.period.PeriodDialogEntity
import com.privovio.publicfeature.datacenter.db.featuresurvey.UserFeatureSurveyStatisticDao
import com.privovio.publicfeature.datacenter.db.featuresurvey.UserFeatureSurveyStatistic
import com.privovio.publicfeature.datacenter.db.freedayplan.TrialFreeDayPlanDao
import com.privovio.publicfeature.datacenter.db.freedayplan.TrialFreeDayPlanEntity
import com.privovio.publicfeature.datacenter.db.kol.TwKolOpinionReadTimeDao
import com.privovio.publicfeature.datacenter.db.kol.TwKolOpinionReadTimeEntity
import com.privovio.publicfeature.datacenter.db.stock.healthcheck.StockHealthCheckDao
import com.privovio.publicfeature.datacenter.db.stock.healthcheck.StockHealthCheckEntity
import com.privovio.publicfeature.datacenter.db.stockguru.StockGuruReadTimeDao
import com.privovio.publicfeature.datacenter.db.stockguru.UserStockGuruReadTime
import com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart.StockTrendComparisonChartSettingsDao
import com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart.StockTrendComparisonChartSettingsEntity

/**
 * Changing any entity's schema needs a version bump. It also needs a Migration added in create, or
 * the destructive fallback wipes the data on upgrade.
 */
@Database(
    entities = [
        OneOffDialogEntity::class,
        PeriodDialogEntity::class,
        CacheTimeEntity::class,
        UserStockGuruReadTime::class,
        StockHealthCheckEntity::class,
        TrialFreeDayPlanEntity::class,
        UserFeatureSurveyStatistic::class,
        TwKolOpinionReadTimeEntity::class,
        StockTrendComparisonChartSettingsEntity::class,
    ],
    version = 9
)
abstract class PublicFeatureDatabase : RoomDatabase() {
    companion object {
        /**
         * Room opens the file by this name, so changing it starts from a new, empty database.
         */
        private const val DATABASE_NAME = "publicFeatureDatabase"

        /**
         * Each call builds a separate database instance on the same file.
         */
        fun create(context: Context): PublicFeatureDatabase {
            // Room takes a registered migration path when one covers the upgrade and falls back to
            // destruction only when none does.
            return Room.databaseBuilder(context, PublicFeatureDatabase::class.java, DATABASE_NAME)
                .addMigrations(MIGRATION_8_9)
                .fallbackToDestructiveMigration(true)
                .build()
        }

        /**
         * Drop the broker tables.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            // Runs on a version-8 file during upgrade. IF EXISTS lets it succeed when either table
            // was never created.
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS broker")
                db.execSQL("DROP TABLE IF EXISTS brokerConsent")
            }
        }
    }

    /**
     * Room generates these DAO implementations. Each one works on tables listed in the entities
     * array above.
     */
    abstract fun oneTimeCommonDialogDao(): OneOffDialogDao

    abstract fun periodDialogDao(): PeriodDialogDao

    abstract fun cacheTimeDao(): CacheTimeDao

    abstract fun stockGuruReadTimeDao(): StockGuruReadTimeDao

    abstract fun stockHealthCheckDao(): StockHealthCheckDao

    abstract fun trialFreeDayPlanDao(): TrialFreeDayPlanDao

    abstract fun twKolOpinionReadTimeDao(): TwKolOpinionReadTimeDao

    abstract fun userFeatureSurveyStatisticDao(): UserFeatureSurveyStatisticDao

    abstract fun stockTrendComparisonChartSettingsDao(): StockTrendComparisonChartSettingsDao
}
