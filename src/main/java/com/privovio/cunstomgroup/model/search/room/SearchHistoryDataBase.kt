/*
 * Builds the Room database that stores search history and trims it each time it opens. create
 * registers the manual migrations and a destructive fallback, and attaches OpenCallback. On every
 * open, OpenCallback deletes the current member's rows whose commKey is not among that member's
 * newest SEARCH_HISTORY_LIMIT rows for the configured market types and language.
 */
package com.privovio.cunstomgroup.model.search.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting

@Database(entities = [HistoryEntry::class], version = 4, exportSchema = true)
abstract class SearchHistoryDataBase : RoomDatabase() {

    abstract fun searchDao(): SearchDao

    companion object {
        private const val DB_NAME = "search_history_database"

        fun create(
            context: Context, globalBackend2Manager: GlobalBackend2Manager,
            customGroupSetting: CustomGroupSetting
        ): SearchHistoryDataBase {
            // Migrations run 1→2 and then 2→3; if no registered path reaches version 4, the
            // fallback recreates the table, dropping the stored history, instead of failing.
            return Room.databaseBuilder(
                context, SearchHistoryDataBase::class.java, DB_NAME
            ).addCallback(OpenCallback(globalBackend2Manager, customGroupSetting))
                .addMigrations(
                    SearchMigrate1To2(),
                    SearchMigrate2To3(),
                )
                .fallbackToDestructiveMigration(false)
                .build()
        }
    }

    class OpenCallback(private val globalBackend2Manager: GlobalBackend2Manager,
                       private val customGroupSetting: CustomGroupSetting) : Callback() {

        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            db.beginTransaction()
            // Keeps only the newest entries of the current member, market types and language
            val QUERY = String.format(
                "DELETE FROM searchHistory WHERE guid = ? AND commKey NOT IN ( SELECT commKey FROM searchHistory where guid = ? AND market_type IN (%1\$s) AND language = ? ORDER BY time DESC LIMIT $SEARCH_HISTORY_LIMIT )",
                customGroupSetting.marketTypes.joinToString(", ") { "?" }
            )
            try {
                // Arguments must follow the placeholder order: guid for the outer DELETE, guid for
                // the subquery, one value per market type, then the language; with two market
                // types that makes five arguments.
                val args = arrayOf<Any>(
                    globalBackend2Manager.identityToken.memberGuid,
                    globalBackend2Manager.identityToken.memberGuid,
                    *customGroupSetting.marketTypes.map { it.value }.toTypedArray(),
                    customGroupSetting.language.name
                )

                // With no market types, the subquery's IN () keeps nothing, so every row of the
                // member is deleted.
                db.execSQL(QUERY, args)
                db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                // The transaction ends whatever happened above, but commits only if
                // setTransactionSuccessful was reached, so a failed delete is rolled back and the
                // database still opens.
                db.endTransaction()
            }
        }
    }
}
