/*
 * Binds CacheDatabase as a Koin singleton taken from CacheDatabase.getInstance, which needs the
 * Android context that Koin was started with.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation

import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val publicFeatureAdditionalInformationCommonModule = module {
    single<CacheDatabase> {
        CacheDatabase.getInstance(androidContext())
    }
}
