package com.privovio.publicfeature.feature.inventory.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Public entry point bundling the internal common and model modules with the view model module.
 */
fun getPublicFeatureInventoryModule(): Module {
   return module {
      // 組合各層級的 DI 模組
      includes(
         // 通用模組：管理庫存功能模組的核心 Manager
         getPublicFeatureFeatureInventoryCommonModule(),
         // Model 層模組：提供業務邏輯 Delegate 實作
         getPublicFeatureInventoryModelModule(),
         // ViewModel 層模組：提供庫存功能的 ViewModel 實作
         getPublicFeatureInventoryViewModelModule()
      )
   }
}
