/*
 * Registers the image browser view model with Koin and takes its download and share-file use cases
 * from whichever loaded modules provide them.
 */
package com.privovio.publicfeature.feature.imagebrowser.di

import com.privovio.publicfeature.domain.usecase.imagebrowser.DownloadImageUseCase
import com.privovio.publicfeature.domain.usecase.imagebrowser.GetShareImageFileUseCase
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * public feature image browser view model module
 */
fun getPublicFeatureFeatureImageBrowserViewModelModule(): Module {
    return module {
        // factory creates a new instance on each resolution, and any retention is left to the
        // caller's view model delegate.
        factory {
            ImageBrowserViewModel(
                downloadImageUseCase = get<DownloadImageUseCase>(),
                getShareImageFileUseCase = get<GetShareImageFileUseCase>(),
            )
        }
    }
}
