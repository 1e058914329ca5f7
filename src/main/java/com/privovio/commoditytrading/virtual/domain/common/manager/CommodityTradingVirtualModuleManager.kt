/*
 * Exposes the member profile repository as a property that implementations must supply.
 */
package com.privovio.commoditytrading.virtual.domain.common.manager

import com.privovio.commoditytrading.virtual.domain.common.repository.cmoney.member.CMoneyMemberRepository

interface CommodityTradingVirtualModuleManager {
    val cMoneyMemberRepository: CMoneyMemberRepository
}
