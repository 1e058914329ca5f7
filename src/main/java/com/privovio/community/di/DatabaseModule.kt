package com.privovio.community.di

import android.content.Context
import androidx.room.Room
import com.privovio.community.source.local.db.CommunityDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The koin module to create [CommunityDatabase] as singleton
 */
private val communityDatabaseModule = module {
    // Single instance so every consumer shares one open database.
    single {
        createCommunityDatabase(androidContext())
    }
}

/**
 * Get community database
 */
fun getCommunityDatabaseModule() = communityDatabaseModule

/**
 * create the room database
 * @param context context
 * @return a [CommunityDatabase] instance
 */
private fun createCommunityDatabase(context: Context): CommunityDatabase {
    // Only version 1 to 2 migrates; other version changes fall back to destructive recreation,
    // losing data.
    return Room.databaseBuilder(
        context, CommunityDatabase::class.java,
        "community_db"
    )
        .fallbackToDestructiveMigration(false)
        .addCallback(
            CommunityDatabase.OpenCallback(
                context = context.applicationContext,
                tableName = "forumposts",
                timeName = "update_time"
            )
        )
        .addMigrations(CommunityDatabase.migration1To2)
        .build()
}
