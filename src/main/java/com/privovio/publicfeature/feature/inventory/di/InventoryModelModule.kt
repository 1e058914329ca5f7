/*
 * Binds two Model delegate interfaces to concrete classes as Koin factories, so each injection
 * builds a new instance. Every constructor argument comes from get(), which Koin resolves by the
 * parameter's type when the instance is created. If any use case has no definition in the running
 * Koin context, resolution fails when that delegate is requested, not when this module loads.
 */
package com.privovio.publicfeature.feature.inventory.di

import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.UpdateLatestViewedBrokerUseCase
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.domain.usecase.quickorder.GetQuickOrderSettingsUseCase
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.InventoryBrokerSwitchBarModel
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.InventoryBrokerSwitchBarModelDelegate
import com.privovio.publicfeature.feature.inventory.view.quickorder.InventoryQuickOrderModel
import com.privovio.publicfeature.feature.inventory.view.quickorder.InventoryQuickOrderModelDelegate
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 庫存 MVI Model 層的 Koin 依賴注入模組
 *
 * ### 功能說明
 *
 * 此模組負責提供庫存功能的 Model 層依賴項。
 *
 * ### 提供的依賴
 *
 * - **InventoryBrokerSwitchBarModelDelegate**: 券商切換列的 Model 實作
 *   - 依賴：[GetSubBrokerByBrokerIdUseCase]、[GetLatestViewedBrokerFlowUseCase]、
 *     [GetLocalBrokerInventoryStocksFlowUseCase]、[UpdateLatestViewedBrokerUseCase]、[GetTwBrokerNameUseCase]
 *   - 生命週期：工廠模式（每次請求新建實例）
 * - **InventoryQuickOrderModelDelegate**: 快速下單的 Model 實作
 *   - 依賴：[GetQuickOrderSettingsUseCase]
 *   - 生命週期：工廠模式（每次請求新建實例）
 */
internal fun getPublicFeatureInventoryModelModule(): Module {
   return module {
      // Registered under the interface type only, so lookups must ask for
      // InventoryBrokerSwitchBarModelDelegate, not the concrete class.
      factory<InventoryBrokerSwitchBarModelDelegate> {
         InventoryBrokerSwitchBarModel(
            getSubBrokerByBrokerIdUseCase = get(),
            getLatestViewedBrokerFlowUseCase = get(),
            getLocalBrokerInventoryStocksFlowUseCase = get(),
            updateLatestViewedBrokerUseCase = get(),
            getTwBrokerNameUseCase = get(),
         )
      }

      // Same pattern: a new InventoryQuickOrderModel per request, exposed as
      // InventoryQuickOrderModelDelegate, with its single use case resolved by type.
      factory<InventoryQuickOrderModelDelegate> {
         InventoryQuickOrderModel(
            getQuickOrderSettingsUseCase = get(),
         )
      }
   }
}
