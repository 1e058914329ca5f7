package com.privovio.publicfeature.feature.login.di

import org.koin.dsl.module

/**
 * [publicFeatureLoginModule] 的共用模組。可依賴於共用元件以注入相依性。
 */
val publicFeatureLoginCommonModule = module {
    // 以後有共用元件需要注入的話可以寫在這。
}
