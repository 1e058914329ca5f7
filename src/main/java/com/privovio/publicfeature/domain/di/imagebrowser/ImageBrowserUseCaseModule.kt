/*
 * Registers Koin factories for the two image browser use cases; each one is built from the Android
 * context and a DownloadService resolved from the container.
 */
package com.privovio.publicfeature.domain.di.imagebrowser

import com.privovio.publicfeature.datacenter.service.download.DownloadService
import com.privovio.publicfeature.domain.usecase.imagebrowser.DownloadImageUseCase
import com.privovio.publicfeature.domain.usecase.imagebrowser.GetShareImageFileUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The custom getter builds a new Module object on every read of this property.
 */
val publicFeatureImageBrowserUseCaseModule: Module
    get() {
    return module {
        factory { DownloadImageUseCase(androidContext(), get<DownloadService>()) }
        factory { GetShareImageFileUseCase(androidContext(), get<DownloadService>()) }
    }
}
