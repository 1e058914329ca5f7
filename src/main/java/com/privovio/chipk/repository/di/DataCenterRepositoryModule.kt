/*
 * Registers one DebugSettingRepository with Koin, built from the Android context and the app's
 * default SharedPreferences.
 */
package com.privovio.chipk.repository.di

import androidx.preference.PreferenceManager
import com.privovio.findingbroker.datacenter.repository.debugsetting.DebugSettingRepository
import com.privovio.findingbroker.datacenter.repository.debugsetting.DebugSettingRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

// A new module is built on every access
val findingBrokerKDataCenterRepositoryModule get() = module {
    // It is bound to the interface type, so callers must request DebugSettingRepository and not
    // the Impl class.
    single<DebugSettingRepository> {
        // androidContext() works only if Koin was started with an Android context.
        DebugSettingRepositoryImpl(
            context = androidContext(),
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                androidContext()
            )
        )
    }
}
