/*
 * Loads the detail record for one ETF commodity from the datacenter repository and turns it into a
 * use-case Response. The call runs on the dispatcher provider's compute dispatcher and wraps the
 * work in runCatching, so a repository failure or thrown exception comes back as Result.failure
 * instead of propagating. Only the first row of the repository list is used. Repository enums are
 * translated by the private extension mappers, and null enum fields fall back to fixed defaults.
 */
package com.privovio.publicfeature.domain.usecase.etf.detail

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.Dtno80617755Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.Dtno80617755Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.RepoEtfAttribute
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.RepoEtfDividendType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.RepoEtfMarket
import com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfAttribute
import com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfDividendType
import com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfMarket

import kotlinx.coroutines.withContext

class GetEtfDetailUseCase(
    private val dtno80617755Repository: Dtno80617755Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Every field has a default, so Response() is the value returned when the repository gives no
     * row; the dividend default is Error, which differs from the None value mapped from the
     * repository.
     */
    data class Response(
        val category1: String = "",
        val category2: String = "",
        val market: EtfMarket = EtfMarket.None,
        val assetsType: String = "",
        val isEmergingMarket: Boolean = false,
        val targetArea: String = "",
        val bondType: String = "",
        val operationType: String = "",
        val commodityType: String = "",
        val dividendType: EtfDividendType = EtfDividendType.Error,
        val attribute: EtfAttribute = EtfAttribute.None,
        val isLeveragedCommodity: Boolean = false
    )

    /**
     * 依 commodityId, 取得儲存在 datacenter 中的 etf 詳細資訊
     *
     * @param commodityId [String]
     * @return [Result<Response>]
     */
    suspend operator fun invoke(commodityId: String): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val request = Dtno80617755Request(commodityId = commodityId)
            // getOrThrow rethrows a repository failure so the surrounding runCatching turns it
            // into Result.failure.
            val responseList = dtno80617755Repository.getData(param = request).getOrThrow()
            // Rows after the first are ignored; an empty list returns a default Response as a
            // success, not a failure.
            val data = responseList.firstOrNull() ?: return@runCatching Response()
            // A null market, dividend type or attribute falls back to None, Error and None
            // respectively, e.g. a row with a null dividendType yields EtfDividendType.Error.
            val market = data.market?.toUseCaseMarket() ?: EtfMarket.None
            val dividendType = data.dividendType?.toUseCaseType() ?: EtfDividendType.Error
            val attribute = data.attribute?.toUseCaseAttribute() ?: EtfAttribute.None
            Response(
                category1 = data.category1,
                category2 = data.category2,
                market = market,
                assetsType = data.assetsType,
                isEmergingMarket = data.isEmergingMarket,
                targetArea = data.targetArea,
                bondType = data.bondType,
                operationType = data.operationType,
                commodityType = data.commodityType,
                dividendType = dividendType,
                attribute = attribute,
                isLeveragedCommodity = data.isLeveragedCommodity
            )
        }
    }

    /**
     * The when is an expression with no else branch, so adding a RepoEtfMarket case stops
     * compilation here until it is mapped.
     */
    private fun RepoEtfMarket.toUseCaseMarket(): EtfMarket = when (this) {
        RepoEtfMarket.Otc -> EtfMarket.Otc
        RepoEtfMarket.Tse -> EtfMarket.Tse
    }

    /**
     * Maps each repository dividend case one-to-one; EtfDividendType.Error never comes from here,
     * only from a null field in invoke.
     */
    private fun RepoEtfDividendType.toUseCaseType(): EtfDividendType = when (this) {
        RepoEtfDividendType.Bimonthly -> EtfDividendType.Bimonthly
        RepoEtfDividendType.HalfYearly -> EtfDividendType.HalfYearly
        RepoEtfDividendType.Monthly -> EtfDividendType.Monthly
        RepoEtfDividendType.None -> EtfDividendType.None
        RepoEtfDividendType.Quarterly -> EtfDividendType.Quarterly
        RepoEtfDividendType.Yearly -> EtfDividendType.Yearly
    }

    /**
     * One-to-one attribute mapping; EtfAttribute.None arises only from a null attribute in invoke.
     */
    private fun RepoEtfAttribute.toUseCaseAttribute(): EtfAttribute = when (this) {
        RepoEtfAttribute.Bond -> EtfAttribute.Bond
        RepoEtfAttribute.HighDividend -> EtfAttribute.HighDividend
        RepoEtfAttribute.International -> EtfAttribute.International
        RepoEtfAttribute.MarketCapitalization -> EtfAttribute.MarketCapitalization
        RepoEtfAttribute.Topic -> EtfAttribute.Topic
    }
}
