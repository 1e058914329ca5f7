/*
 * Binds each Pocket repository interface to its Impl as a Koin single, so one shared instance per
 * Koin context backs every injection of that interface. All three read from the pocket shared
 * preferences, and the login settings also take a security preferences object. Callers must
 * request the interface type, since the Impl classes are not registered under their own types.
 */
package com.privovio.publicfeature.order.application.pocket.tw.di

import com.privovio.publicfeature.order.repository.pocket.tw.flashorderdialog.PocketFlashOrderDialogRepository
import com.privovio.publicfeature.order.repository.pocket.tw.flashorderdialog.PocketFlashOrderDialogRepositoryImpl
import com.privovio.publicfeature.order.repository.pocket.tw.login.PocketLoginSettingRepository
import com.privovio.publicfeature.order.repository.pocket.tw.login.PocketLoginSettingRepositoryImpl
import com.privovio.publicfeature.order.repository.pocket.tw.order.PocketOrderSettingRepository
import com.privovio.publicfeature.order.repository.pocket.tw.order.PocketOrderSettingRepositoryImpl
import org.koin.dsl.module

fun getPocketOrderTwRepositoryModule() = module {
    single<PocketLoginSettingRepository> {
        PocketLoginSettingRepositoryImpl(
            pocketSharedPreferences = get(),
            securitySharedPreferences = get()
        )
    }

    single<PocketOrderSettingRepository> {
        PocketOrderSettingRepositoryImpl(
            pocketSharedPreferences = get()
        )
    }

    single<PocketFlashOrderDialogRepository> {
        PocketFlashOrderDialogRepositoryImpl(
            pocketSharedPreferences = get()
        )
    }
}
