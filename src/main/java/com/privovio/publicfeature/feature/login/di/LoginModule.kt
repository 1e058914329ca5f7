/*
 * Koin module for the login feature that pulls in the shared login common module.
 */
package com.privovio.publicfeature.feature.login.di

import org.koin.dsl.module

val publicFeatureLoginModule = module {
    includes(publicFeatureLoginCommonModule)
}
