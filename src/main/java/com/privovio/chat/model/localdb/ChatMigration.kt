/*
 * Migrates the Room database from version 2 to 3 only by creating chat_stickers; IF NOT EXISTS
 * leaves an existing table alone.
 */
package com.privovio.chat.model.localdb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 3 adds the sent-sticker history.
 */
class ChatMigration : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_stickers` (`id` INTEGER, `package_id` INTEGER NOT NULL, `sticker_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `send_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}
