/*
 * Builds the feature's top-level Koin module, which only pulls in the image browser view model
 * module.
 */
package com.privovio.publicfeature.feature.imagebrowser.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * public feature image browser module
 */
fun getPublicFeatureFeatureImageBrowserModule(): Module {
    return module {
        includes(getPublicFeatureFeatureImageBrowserViewModelModule())
    }
}
