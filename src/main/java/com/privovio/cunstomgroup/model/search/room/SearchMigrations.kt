package com.privovio.cunstomgroup.model.search.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 2 keeps each member's history apart: entries get the member's guid.
 */
class SearchMigrate1To2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE searchHistory ADD COLUMN guid TEXT NOT NULL DEFAULT ''")
    }
}

/**
 * Version 3 records the language and market type an entry was found under.
 */
class SearchMigrate2To3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE searchHistory ADD COLUMN language TEXT NOT NULL DEFAULT 'TRADITIONAL_CHINESE'")
        db.execSQL("ALTER TABLE searchHistory ADD COLUMN market_type INTEGER NOT NULL DEFAULT -1")
    }
}
