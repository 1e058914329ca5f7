/*
 * Declares the Room database over three entity tables at schema version 3, with one DAO getter per
 * table group. getInstance hands out a single shared instance per process, building it on the
 * first call with ChatMigration registered and a destructive fallback when no migration path fits.
 */
package com.privovio.chat.model.localdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.privovio.chat.model.localdb.hassend.ChatDao
import com.privovio.chat.model.localdb.hassend.LocalMessage
import com.privovio.chat.model.localdb.sticker.StickerDao
import com.privovio.chat.model.localdb.sticker.StickerHistory
import com.privovio.chat.model.localdb.unsend.LocalSend
import com.privovio.chat.model.localdb.unsend.SendDao

@Database(entities = [LocalMessage::class,LocalSend::class, StickerHistory::class], version = 3,
    exportSchema = true, autoMigrations = [])
abstract class ChatRoomDatabase : RoomDatabase() {
    abstract fun chatDao(): ChatDao
    abstract fun sendDao(): SendDao
    abstract fun stickerDao(): StickerDao


    companion object {

        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var INSTANCE: ChatRoomDatabase? = null

        fun getInstance(context: Context): ChatRoomDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    // Checked again under the lock so two threads that both passed the first check
                    // build only one database.
                    if (INSTANCE == null) {
                        // applicationContext keeps the singleton from holding an Activity alive.
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            ChatRoomDatabase::class.java,
                            "chat_room_database"
                        )
                            .addMigrations(ChatMigration())
                            .fallbackToDestructiveMigration(false)
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
