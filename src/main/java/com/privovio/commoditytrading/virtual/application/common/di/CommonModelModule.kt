/*
 * Makes one shared manager for the virtual-trading feature and builds the member-profile use case
 * from that manager's member repository.
 */
package com.privovio.commoditytrading.virtual.application.common.di

import com.privovio.commoditytrading.virtual.data.common.manager.CommodityTradingVirtualModuleManagerImpl
import com.privovio.commoditytrading.virtual.domain.common.manager.CommodityTradingVirtualModuleManager
import com.privovio.commoditytrading.virtual.domain.common.usecase.cmoney.member.GetMyCMoneyMemberProfileUseCase
import org.koin.dsl.module

val commodityTradingVirtualCommonModelModule = module {
    //全域參數管理人
    single<CommodityTradingVirtualModuleManager> {
        // The Builder is built without setting any options.
        CommodityTradingVirtualModuleManagerImpl.Builder().build()
    }

    //取得會員資料
    factory {
        // This is a factory, so each request makes a new use case, yet every one reads the
        // repository from the same single manager.
        GetMyCMoneyMemberProfileUseCase(get<CommodityTradingVirtualModuleManager>().cMoneyMemberRepository)
    }
}
