package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.application.commodityTradingVirtualModule
import com.privovio.pocket_application.commodityTradingPocketModule
import com.privovio.publicfeature.order.application.pocket.tw.di.pocketOrderTwAllModules
import com.privovio.publicfeature.order.application.vitrualtrade.tw.di.virtualTradeTwAllModules
import com.privovio.publicfeature.order.di.additionalinformation.getOrderAITwCoreModule
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.getOrderAITwTseOtcRepositoryModule
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.getOrderAITwTseOtcUseCaseModule
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.getOrderAITwTseOtcOddLotRepositoryModule
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.getOrderAITwTseOtcOddLotUseCaseModule
import com.privovio.publicfeature.order.di.override.getOverrideCommodityTradingVirtualModule
import org.koin.core.module.Module

/**
 * 下單模組總合
 */
object OrderAllModules {

    operator fun invoke(): List<Module> {
        // Koin loads these in list order, so the override module must stay after
        // commodityTradingVirtualModule for its definitions with the same type and qualifier to
        // replace the virtual-trade ones. Each call builds a new list; the modules made by the
        // get...Module() functions are new objects each time, the others are reused.
        return listOf(
            orderCoreModule,
            orderObserverModule,
            orderUseCaseModule,
            orderViewModelModule,

            // 另外的補充資訊
            getOrderAITwCoreModule(),
            getOrderAITwTseOtcRepositoryModule(),
            getOrderAITwTseOtcUseCaseModule(),
            getOrderAITwTseOtcOddLotRepositoryModule(),
            getOrderAITwTseOtcOddLotUseCaseModule(),

            pocketOrderTwAllModules, // Pocket 台股的下單模組
            virtualTradeTwAllModules, // 虛擬交易台股的下單模組
            commodityTradingPocketModule,
            commodityTradingVirtualModule,
            getOverrideCommodityTradingVirtualModule()
        )
    }
}
