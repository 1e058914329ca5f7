/*
 * Defines a Koin module with one singleton CommodityTradingVirtualModuleManager, built with a
 * CMoneyMemberRepositoryImpl that wraps the container's ProfileWeb.
 */
package com.privovio.publicfeature.order.di.override

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.commoditytrading.virtual.data.common.manager.CommodityTradingVirtualModuleManagerImpl
import com.privovio.commoditytrading.virtual.domain.common.manager.CommodityTradingVirtualModuleManager
import com.privovio.publicfeature.order.repository.member.CMoneyMemberRepositoryImpl
import org.koin.dsl.module

fun getOverrideCommodityTradingVirtualModule() = module {
    single<CommodityTradingVirtualModuleManager> {
        // The repository is set on the builder before build(), and ProfileWeb is resolved when the
        // singleton is first created.
        CommodityTradingVirtualModuleManagerImpl.Builder()
            .apply { cmoneyMemberRepository = CMoneyMemberRepositoryImpl(get<ProfileWeb>()) }
            .build()
    }
}
