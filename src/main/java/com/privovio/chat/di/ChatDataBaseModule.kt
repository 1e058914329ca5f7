/*
 * Exposes one shared ChatRoomDatabase, created from the Koin Android context on first lookup.
 */
package com.privovio.chat.di

import com.privovio.chat.model.localdb.ChatRoomDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val chatDatabaseModule = module {
    single {
        ChatRoomDatabase.getInstance(androidContext())
    }
}
