package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.application.commodityTradingVirtualModule
import com.privovio.pocket_application.commodityTradingPocketModule
import com.privovio.publicfeature.order.application.pocket.tw.di.pocketOrderTwAllModules
import com.privovio.publicfeature.order.application.vitrualtrade.tw.di.virtualTradeTwAllModules
import com.privovio.publicfeature.order.di.additionalinformation.orderAITwCoreModule
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.orderAITwTseOtcRepositoryModule
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.orderAITwTseOtcUseCaseModule
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.orderAITwTseOtcOddLotRepositoryModule
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.orderAITwTseOtcOddLotUseCaseModule
import com.privovio.publicfeature.order.di.override.overrideCommodityTradingVirtualModule
import org.koin.core.module.Module

/**
 * 下單模組總合
 */
object OrderAllModules {

    operator fun invoke(): List<Module> {
        // Koin loads these in list order, so overrideCommodityTradingVirtualModule must stay after
        // commodityTradingVirtualModule for its definitions with the same type and qualifier to
        // replace the virtual-trade ones. Each call builds a new list but reuses the same module
        // objects.
        return listOf(
            orderCoreModule,
            orderObserverModule,
            orderUseCaseModule,
            orderViewModelModule,

            // 另外的補充資訊
            orderAITwCoreModule,
            orderAITwTseOtcRepositoryModule,
            orderAITwTseOtcUseCaseModule,
            orderAITwTseOtcOddLotRepositoryModule,
            orderAITwTseOtcOddLotUseCaseModule,

            pocketOrderTwAllModules, // Pocket 台股的下單模組
            virtualTradeTwAllModules, // 虛擬交易台股的下單模組
            commodityTradingPocketModule,
            commodityTradingVirtualModule,
            overrideCommodityTradingVirtualModule
        )
    }
}
