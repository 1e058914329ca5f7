/*
 * Builds the module manager, which hands out a CMoneyMemberRepository through the
 * CommodityTradingVirtualModuleManager interface. The main constructor is private, so instances
 * come only from a Builder. Callers either set cmoneyMemberRepository and call build(), or pass a
 * lambda to Builder.build, which applies it to a fresh Builder. An unset repository falls back to
 * EmptyCMoneyMemberRepositoryImpl.
 */
package com.privovio.commoditytrading.virtual.data.common.manager

import com.privovio.commoditytrading.virtual.data.tw.repository.cmoney.member.EmptyCMoneyMemberRepositoryImpl
import com.privovio.commoditytrading.virtual.domain.common.manager.CommodityTradingVirtualModuleManager
import com.privovio.commoditytrading.virtual.domain.common.repository.cmoney.member.CMoneyMemberRepository

internal class CommodityTradingVirtualModuleManagerImpl private constructor(
    override val cMoneyMemberRepository: CMoneyMemberRepository
) : CommodityTradingVirtualModuleManager {

    /**
     * Reads the builder's repository once, so reassigning it on the builder afterwards does not
     * change this instance.
     */
    constructor(builder: Builder) : this(
        cMoneyMemberRepository = builder.cmoneyMemberRepository
    )

    internal class Builder {

        /**
         * 會員相關的資訊
         */
        var cmoneyMemberRepository: CMoneyMemberRepository = EmptyCMoneyMemberRepositoryImpl()

        /**
         *  建立物件
         */
        fun build(): CommodityTradingVirtualModuleManagerImpl {
            return CommodityTradingVirtualModuleManagerImpl(this)
        }

        companion object {
            /**
             * 透過 lambda 創建 CommodityTradingVirtualModuleManagerImpl
             */
            fun build(block: Builder.() -> Unit): CommodityTradingVirtualModuleManagerImpl {
                return Builder().apply(block).build()
            }
        }
    }
}
