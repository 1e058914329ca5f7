/*
 * Builds one recommendation for every portfolio type that PortfolioCommonType.entries() returns.
 * For each type, it fetches the repository data for that type's stocks in a single request, keyed
 * by stock id. The same map then feeds two steps: the per-stock list and the summary figures. The
 * summary holds return, volatility and a projected ten-year asset value. invoke runs the whole
 * batch on the compute dispatcher and wraps it in one Result.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.recommend

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.page_publicfeature.usecase.etf.portfolio.recommend.data.PortfolioRecommendDataInfo
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.Dtno102718103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103Request
import com.privovio.publicfeature.domain.usecase.portfolio.common.PortfolioUtils
import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonStock
import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonType
import com.privovio.publicfeature.domain.usecase.portfolio.recommend.data.PortfolioRecommendData
import com.privovio.publicfeature.domain.usecase.portfolio.recommend.data.PortfolioRecommendDataStock
import kotlinx.coroutines.withContext
import kotlin.math.pow

class GetPortfolioRecommendUseCase(
    private val dtno102718103Repository: Dtno102718103Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        private const val INITIAL_INVESTMENT = 10_000
        private const val MONTHLY_FIXED_AMOUNT = 1_000
        private const val INVESTMENT_PERIOD = 10
    }

    /**
     * runCatching covers the whole map, so if any one type throws, the caller gets a single
     * failure and no partial list.
     */
    suspend operator fun invoke() = withContext(dispatcherProvider.compute()) {
        runCatching {
            PortfolioCommonType.entries().map {
                getPortfolioRecommend(portfolioCommonType = it)
            }
        }
    }

    /**
     * 取得掛面料的推薦資料
     *
     * @param portfolioCommonType 哪個掛面 ex: 科技龍頭
     * @return 掛面推薦資料
     */
    private suspend fun getPortfolioRecommend(portfolioCommonType: PortfolioCommonType): PortfolioRecommendData {
        // getStocks is called inside the PortfolioCommonType scope, so it resolves to that
        // companion's member or extension, not to this class's private getStocks.
        val stocks = with(PortfolioCommonType) { portfolioCommonType.getStocks() }
        // The map is fetched once per type and shared by getStocks and getInfo, so both read the
        // same response.
        val dtno102718103Map: Map<String, Dtno102718103> =
            getDtno102718103Map(stocks)
        return PortfolioRecommendData(
            type = portfolioCommonType,
            stocks = getStocks(stocks, dtno102718103Map),
            info = getInfo(stocks, dtno102718103Map)
        )
    }

    /**
     * 取得api, 回傳map, key 是個股id (如: 2330)
     *
     * @param portfolioCommonStocks 該掛面個股
     * @return api, 回傳map, key 是個股id (如: 2330)
     */
    private suspend fun getDtno102718103Map(
        portfolioCommonStocks: List<PortfolioCommonStock>
    ): Map<String, Dtno102718103> {
        val request = Dtno102718103Request(
            commodityIds = portfolioCommonStocks.map {
                it.id
            }
        )
        // getOrThrow turns a failed repository Result into an exception, which runCatching in
        // invoke then catches.
        return dtno102718103Repository.getData(param = request).getOrThrow()
    }

    /**
     * 轉換掛面個股
     *
     * @param portfolioCommonStocks 該掛面個股
     * @param dtno102718103Map api, 回傳map, key 是個股id (如: 2330)
     * @return 掛面個股
     */
    private fun getStocks(
        portfolioCommonStocks: List<PortfolioCommonStock>,
        dtno102718103Map: Map<String, Dtno102718103>
    ): List<PortfolioRecommendDataStock> {
        return portfolioCommonStocks.map { portfolioCommonStock ->
            val stockId = portfolioCommonStock.id
            // A stock with no entry in the map still appears in the list, with an empty bondType.
            val dtno102718103 = dtno102718103Map[stockId]

            PortfolioRecommendDataStock(
                bondType = dtno102718103?.assetType.orEmpty(),
                id = stockId,
                name = portfolioCommonStock.name,
                weight = portfolioCommonStock.weight
            )
        }
    }

    /**
     * 取得部分掛面預覽資訊
     *
     * @param portfolioCommonStocks 該掛面個股
     * @param dtno102718103Map api, 回傳map, key 是個股id (如: 2330)
     * @return 部分掛面預覽資訊
     */
    private fun getInfo(
        portfolioCommonStocks: List<PortfolioCommonStock>,
        dtno102718103Map: Map<String, Dtno102718103>
    ): PortfolioRecommendDataInfo {

        // PortfolioUtils combines the stocks and the response data into weighted figures, from
        // which the three values below are read.
        val weightSumCalculation = PortfolioUtils.getWeightSumCalculation(
            portfolioCommonStocks = portfolioCommonStocks,
            dtno102718103Map = dtno102718103Map
        )

        //波動度
        val annualizedVolatility: Double = weightSumCalculation.annualizedVolatility

        //年化報酬
        val annualizedRateOfReturn: Double = weightSumCalculation.annualizedRateOfReturn
        // Dividing by 100 turns a percentage into a rate, so 1 becomes 0.01.
        val averageMonthlyReturnRate = weightSumCalculation.averageMonthlyReturn / 100

        //預估10年資產
        val anticipationValue = INITIAL_INVESTMENT * (1f + averageMonthlyReturnRate)
            .pow(INVESTMENT_PERIOD * 12) + MONTHLY_FIXED_AMOUNT * (1f + averageMonthlyReturnRate) *
                (((1f + averageMonthlyReturnRate).pow(INVESTMENT_PERIOD * 12) - 1f) / averageMonthlyReturnRate)

        // The arguments are positional, so their order must stay return, then volatility, then
        // projected value.
        return PortfolioRecommendDataInfo(
            annualizedRateOfReturn,
            annualizedVolatility,
            anticipationValue.toDouble()
        )
    }

}
