/*
 * Exposes the point feature's Koin module, which only includes the view-model module.
 */
package com.privovio.publicfeature.feature.ppoint.application.di

import org.koin.dsl.module

fun getPublicFeaturePPointModule() = module {
    includes(getPublicFeaturePPointViewModelModule())
}
