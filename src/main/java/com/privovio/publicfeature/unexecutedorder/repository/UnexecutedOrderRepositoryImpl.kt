/*
 * getData hands the entrust class, the requested ids and a lambda reading commodityId to
 * realtimeTargets. It looks up each requested id in the result by commodityId and turns the
 * matching entry into five bid and five ask levels. The stream is deduplicated and converted to an
 * RxJava Flowable. Which entrust class is read is fixed at construction: the public constructor
 * picks StockEntrust, and the protected one lets subclasses choose.
 */
package com.privovio.publicfeature.unexecutedorder.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.common.realtimeTargets
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.EntrustAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import io.reactivex.Flowable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlowable
import kotlin.reflect.KClass

/**
 * 上市櫃未成交委託: the five best bids and asks of [additionalInformationRepository]'s entrusts,
 * fetched and then kept current by the web socket; the subclasses read the other markets' kinds.
 */
open class UnexecutedOrderRepositoryImpl protected constructor(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val entrustClass: KClass<out EntrustAdditionalInformation>
) : UnexecutedOrderRepository {

    /**
     * Used by create and by direct callers for the listed-stock case.
     */
    constructor(
        additionalInformationRepository: AdditionalInformationRepository,
        dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
    ) : this(additionalInformationRepository, dataSourceExpiredEventManageUseCase, StockEntrust::class)

    /**
     * Output follows stockIds order, and duplicated ids give duplicated entries. A found id always
     * has five levels per side, while a missing one has empty lists and updateMillis 0. Because
     * both result types are data classes, distinctUntilChanged drops an emission whose levels all
     * equal the previous one.
     */
    override fun getData(vararg stockIds: String): Flowable<List<RepositoryUnexecutedOrder>> =
        realtimeTargets(
            additionalInformationRepository, dataSourceExpiredEventManageUseCase, entrustClass, stockIds.toList(), { it.commodityId }
        ).map { entrusts ->
            stockIds.map { id -> entrusts[id]?.toOrder() ?: RepositoryUnexecutedOrder(id) }
        }.distinctUntilChanged().asFlowable()

    /**
     * Five levels each side, best first; a missing price is 0.0 and a missing volume 0.
     */
    private fun EntrustAdditionalInformation.toOrder() = RepositoryUnexecutedOrder(
        id = commodityId,
        bid = listOf(bid1Price to bid1Volume, bid2Price to bid2Volume, bid3Price to bid3Volume, bid4Price to bid4Volume, bid5Price to bid5Volume)
            .map { (price, volume) -> RepositoryUnexecutedOrder.Order(price ?: 0.0, volume ?: 0L) },
        ask = listOf(ask1Price to ask1Volume, ask2Price to ask2Volume, ask3Price to ask3Volume, ask4Price to ask4Volume, ask5Price to ask5Volume)
            .map { (price, volume) -> RepositoryUnexecutedOrder.Order(price ?: 0.0, volume ?: 0L) },
        updateMillis = timeInMillis ?: 0L
    )

    companion object {
        // Builds a new StockEntrust-backed repository on each call and exposes it only as the
        // interface.
        fun create(
            additionalInformationRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): UnexecutedOrderRepository = UnexecutedOrderRepositoryImpl(additionalInformationRepository, dataSourceExpiredEventManageUseCase)
    }
}
