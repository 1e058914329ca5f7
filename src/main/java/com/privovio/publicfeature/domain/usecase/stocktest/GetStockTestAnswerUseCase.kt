/*
 * Turns a chosen stock-test answer category into a uniform list of Answer records by fetching rows
 * from one of eight repositories and copying their fields across. A caller invokes the class with
 * an AnswerType. invoke moves onto the dispatcher's compute context and wraps the work in
 * runCatching, and getResponse picks the repository for that type, unwraps its result and maps
 * each row into an Answer. Any failure from a repository or from the mapping reaches the caller as
 * a failed Result rather than a thrown exception. The class holds no mutable state, only the
 * injected repositories and dispatcher provider.
 */
package com.privovio.publicfeature.domain.usecase.stocktest

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100240722.Dtno100240722Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100253480.Dtno100253480Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100254498.Dtno100254498Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100258852.Dtno100258852Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100449926.Dtno100449926Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450105.Dtno100450105Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450305.Dtno100450305Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100451276.Dtno100451276Repository
import com.privovio.publicfeature.domain.usecase.stocktest.data.AnswerType
import kotlinx.coroutines.withContext

/**
 * Get stock test answer.
 */
class GetStockTestAnswerUseCase(
    private val dtno100240722Repository: Dtno100240722Repository,
    private val dtno100253480Repository: Dtno100253480Repository,
    private val dtno100254498Repository: Dtno100254498Repository,
    private val dtno100258852Repository: Dtno100258852Repository,
    private val dtno100449926Repository: Dtno100449926Repository,
    private val dtno100450105Repository: Dtno100450105Repository,
    private val dtno100450305Repository: Dtno100450305Repository,
    private val dtno100451276Repository: Dtno100451276Repository,
    private val defaultDispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Stock test answer related data.
     *
     * @property stockId 股票代號
     * @property stockName 股票名稱
     * @property classificationFirstLevel 一級標的投資類型
     * @property classificationSecondLevel 二級標的投資類型
     * @property dividendLabel 配息標籤
     * @property cashDividendYield 殖利率
     * @property returnRateInThePastMonth 報酬率-近一月
     * @property annualizedRateOfReturnInThePastYear 年化報酬率-近一年
     * @property historicalVolatilityInThePastYear 歷史波動率-近一年
     * @property deviationInThePastYear 偏差-近一年
     * @property premiumDiscount 折溢價
     * @property fundSize 基金規模
     * @property recentDaySClosingPrice 最新一日收盤價
     * @property closingPriceInTheLastYear 近一年收盤價
     * @property whetherToPayDividends 是否有配息
     * @property introduction 簡介
     */
    data class Answer(
        val stockId: String,
        val stockName: String,
        val classificationFirstLevel: String,
        val classificationSecondLevel: String,
        val dividendLabel: String,
        val cashDividendYield: Double?,
        val returnRateInThePastMonth: Double?,
        val annualizedRateOfReturnInThePastYear: Double?,
        val historicalVolatilityInThePastYear: Double?,
        val deviationInThePastYear: Double?,
        val premiumDiscount: Double?,
        val fundSize: Double?,
        val recentDaySClosingPrice: Double?,
        val closingPriceInTheLastYear: Double?,
        val whetherToPayDividends: String,
        val introduction: String
    )

    /**
     * Holds the answer list for one AnswerType. The list keeps the order in which the chosen
     * repository returned its rows, because each branch of getResponse builds it with List.map,
     * which preserves order. It is empty when the repository returns no rows.
     */
    data class Response(
        val answers: List<Answer>
    )

    /**
     * Returns Result<Response>. The whole fetch-and-map runs inside withContext on
     * defaultDispatcher.compute(), so the caller's coroutine suspends until the work finishes
     * there and then continues on its own context. The default DefaultDispatcherProvider can be
     * swapped through the constructor, for example with a test provider, without touching this
     * method.
     */
    suspend operator fun invoke(type: AnswerType) = withContext(defaultDispatcher.compute()) {
        /**
         * runCatching turns any exception thrown by getResponse into Result.failure, including the
         * repository failure rethrown by getOrThrow. On success the Response is wrapped in
         * Result.success, so callers inspect the Result instead of catching.
         */
        return@withContext runCatching {
            // This is the only call to the private getResponse. Keeping it inside runCatching is
            // what converts repository failures into a Result; calling getResponse outside it
            // would let those failures propagate as exceptions.
            getResponse(type = type)
        }
    }

    /**
     * Chooses one repository per AnswerType, fetches its rows, and copies each row field-for-field
     * into an Answer. Nothing is computed, rounded or filtered, and nullable numeric fields such
     * as cashDividendYield stay null when the row holds null.
     */
    private suspend fun getResponse(type: AnswerType): Response {
        // The when is used as an expression with no else branch, so the compiler requires it to
        // cover every AnswerType. Adding a new type will not compile until a matching branch is
        // added here.
        val answers = when (type) {
            // Answer1HighDividendStock reads from dtno100240722Repository and copies introduction
            // from each row.
            AnswerType.Answer1HighDividendStock -> {
                // getData() yields a Result holding a list of rows, and getOrThrow either returns
                // that list or throws the stored exception. A throw ends getResponse and is caught
                // by runCatching in invoke, so no partial Response is ever built.
                dtno100240722Repository.getData()
                    .getOrThrow()
                    .map { dtno100240722 ->
                        Answer(
                            stockId = dtno100240722.stockId,
                            stockName = dtno100240722.stockName,
                            classificationFirstLevel = dtno100240722.classificationFirstLevel,
                            classificationSecondLevel = dtno100240722.classificationSecondLevel,
                            dividendLabel = dtno100240722.dividendLabel,
                            cashDividendYield = dtno100240722.cashDividendYield,
                            returnRateInThePastMonth = dtno100240722.returnRateInThePastMonth,
                            annualizedRateOfReturnInThePastYear = dtno100240722.annualizedRateOfReturnInThePastYear,
                            historicalVolatilityInThePastYear = dtno100240722.historicalVolatilityInThePastYear,
                            deviationInThePastYear = dtno100240722.deviationInThePastYear,
                            premiumDiscount = dtno100240722.premiumDiscount,
                            fundSize = dtno100240722.fundSize,
                            recentDaySClosingPrice = dtno100240722.recentDaySClosingPrice,
                            closingPriceInTheLastYear = dtno100240722.closingPriceInTheLastYear,
                            whetherToPayDividends = dtno100240722.whetherToPayDividends,
                            introduction = dtno100240722.introduction
                        )
                    }
            }

            // Answer2LongTermGovernmentBonds reads from dtno100253480Repository. Unlike every
            // other branch, it never reads an introduction from the row.
            AnswerType.Answer2LongTermGovernmentBonds -> {
                // Same getOrThrow-then-map flow as the first branch, but the introduction argument
                // is a constant empty string. Every Answer of this type therefore carries a blank
                // introduction, whatever the repository returns.
                dtno100253480Repository.getData()
                    .getOrThrow()
                    .map { dtno100253480 ->
                        Answer(
                            stockId = dtno100253480.stockId,
                            stockName = dtno100253480.stockName,
                            classificationFirstLevel = dtno100253480.classificationFirstLevel,
                            classificationSecondLevel = dtno100253480.classificationSecondLevel,
                            dividendLabel = dtno100253480.dividendLabel,
                            cashDividendYield = dtno100253480.cashDividendYield,
                            returnRateInThePastMonth = dtno100253480.returnRateInThePastMonth,
                            annualizedRateOfReturnInThePastYear = dtno100253480.annualizedRateOfReturnInThePastYear,
                            historicalVolatilityInThePastYear = dtno100253480.historicalVolatilityInThePastYear,
                            deviationInThePastYear = dtno100253480.deviationInThePastYear,
                            premiumDiscount = dtno100253480.premiumDiscount,
                            fundSize = dtno100253480.fundSize,
                            recentDaySClosingPrice = dtno100253480.recentDaySClosingPrice,
                            closingPriceInTheLastYear = dtno100253480.closingPriceInTheLastYear,
                            whetherToPayDividends = dtno100253480.whetherToPayDividends,
                            introduction = ""
                        )
                    }
            }

            // Answer3TaiwanStockValue maps rows from dtno100254498Repository, copying all sixteen
            // fields including introduction.
            AnswerType.Answer3TaiwanStockValue -> {
                // A failed fetch throws here and skips the mapping entirely. An empty list instead
                // yields a Response with no answers rather than a failure.
                dtno100254498Repository.getData()
                    .getOrThrow()
                    .map { dtno100254498 ->
                        Answer(
                            stockId = dtno100254498.stockId,
                            stockName = dtno100254498.stockName,
                            classificationFirstLevel = dtno100254498.classificationFirstLevel,
                            classificationSecondLevel = dtno100254498.classificationSecondLevel,
                            dividendLabel = dtno100254498.dividendLabel,
                            cashDividendYield = dtno100254498.cashDividendYield,
                            returnRateInThePastMonth = dtno100254498.returnRateInThePastMonth,
                            annualizedRateOfReturnInThePastYear = dtno100254498.annualizedRateOfReturnInThePastYear,
                            historicalVolatilityInThePastYear = dtno100254498.historicalVolatilityInThePastYear,
                            deviationInThePastYear = dtno100254498.deviationInThePastYear,
                            premiumDiscount = dtno100254498.premiumDiscount,
                            fundSize = dtno100254498.fundSize,
                            recentDaySClosingPrice = dtno100254498.recentDaySClosingPrice,
                            closingPriceInTheLastYear = dtno100254498.closingPriceInTheLastYear,
                            whetherToPayDividends = dtno100254498.whetherToPayDividends,
                            introduction = dtno100254498.introduction
                        )
                    }
            }

            // Answer4OverseasWeight is served by dtno100449926Repository.
            AnswerType.Answer4OverseasWeight -> {
                // Row fields are copied by name with no conversion, so the row type must expose
                // the same property names and types assignable to Answer's parameters. A renamed
                // or retyped row property breaks compilation of this branch only.
                dtno100449926Repository.getData()
                    .getOrThrow()
                    .map { dtno100449926 ->
                        Answer(
                            stockId = dtno100449926.stockId,
                            stockName = dtno100449926.stockName,
                            classificationFirstLevel = dtno100449926.classificationFirstLevel,
                            classificationSecondLevel = dtno100449926.classificationSecondLevel,
                            dividendLabel = dtno100449926.dividendLabel,
                            cashDividendYield = dtno100449926.cashDividendYield,
                            returnRateInThePastMonth = dtno100449926.returnRateInThePastMonth,
                            annualizedRateOfReturnInThePastYear = dtno100449926.annualizedRateOfReturnInThePastYear,
                            historicalVolatilityInThePastYear = dtno100449926.historicalVolatilityInThePastYear,
                            deviationInThePastYear = dtno100449926.deviationInThePastYear,
                            premiumDiscount = dtno100449926.premiumDiscount,
                            fundSize = dtno100449926.fundSize,
                            recentDaySClosingPrice = dtno100449926.recentDaySClosingPrice,
                            closingPriceInTheLastYear = dtno100449926.closingPriceInTheLastYear,
                            whetherToPayDividends = dtno100449926.whetherToPayDividends,
                            introduction = dtno100449926.introduction
                        )
                    }
            }

            // Answer5LargeMarketValue is served by dtno100450105Repository.
            AnswerType.Answer5LargeMarketValue -> {
                // Values pass through unchanged. For example, a row with cashDividendYield 5.2 and
                // fundSize null produces an Answer with cashDividendYield 5.2 and fundSize null,
                // with no scaling or default substituted.
                dtno100450105Repository.getData()
                    .getOrThrow()
                    .map { dtno100450105 ->
                        Answer(
                            stockId = dtno100450105.stockId,
                            stockName = dtno100450105.stockName,
                            classificationFirstLevel = dtno100450105.classificationFirstLevel,
                            classificationSecondLevel = dtno100450105.classificationSecondLevel,
                            dividendLabel = dtno100450105.dividendLabel,
                            cashDividendYield = dtno100450105.cashDividendYield,
                            returnRateInThePastMonth = dtno100450105.returnRateInThePastMonth,
                            annualizedRateOfReturnInThePastYear = dtno100450105.annualizedRateOfReturnInThePastYear,
                            historicalVolatilityInThePastYear = dtno100450105.historicalVolatilityInThePastYear,
                            deviationInThePastYear = dtno100450105.deviationInThePastYear,
                            premiumDiscount = dtno100450105.premiumDiscount,
                            fundSize = dtno100450105.fundSize,
                            recentDaySClosingPrice = dtno100450105.recentDaySClosingPrice,
                            closingPriceInTheLastYear = dtno100450105.closingPriceInTheLastYear,
                            whetherToPayDividends = dtno100450105.whetherToPayDividends,
                            introduction = dtno100450105.introduction,
                        )
                    }
            }

            // Answer6ThematicStock is served by dtno100450305Repository. It is separate from
            // Answer8Thematic, which reads a different repository.
            AnswerType.Answer6ThematicStock -> {
                // Each row becomes exactly one Answer, so the answer count equals the row count.
                // For example, three rows from the repository give a Response with three answers
                // in the same order.
                dtno100450305Repository.getData()
                    .getOrThrow()
                    .map { dtno100450305 ->
                        Answer(
                            stockId = dtno100450305.stockId,
                            stockName = dtno100450305.stockName,
                            classificationFirstLevel = dtno100450305.classificationFirstLevel,
                            classificationSecondLevel = dtno100450305.classificationSecondLevel,
                            dividendLabel = dtno100450305.dividendLabel,
                            cashDividendYield = dtno100450305.cashDividendYield,
                            returnRateInThePastMonth = dtno100450305.returnRateInThePastMonth,
                            annualizedRateOfReturnInThePastYear = dtno100450305.annualizedRateOfReturnInThePastYear,
                            historicalVolatilityInThePastYear = dtno100450305.historicalVolatilityInThePastYear,
                            deviationInThePastYear = dtno100450305.deviationInThePastYear,
                            premiumDiscount = dtno100450305.premiumDiscount,
                            fundSize = dtno100450305.fundSize,
                            recentDaySClosingPrice = dtno100450305.recentDaySClosingPrice,
                            closingPriceInTheLastYear = dtno100450305.closingPriceInTheLastYear,
                            whetherToPayDividends = dtno100450305.whetherToPayDividends,
                            introduction = dtno100450305.introduction,
                        )
                    }
            }

            // Answer7OverseasCountry is served by dtno100451276Repository.
            AnswerType.Answer7OverseasCountry -> {
                // stockId and stockName are copied verbatim and nothing here deduplicates, so
                // repeated rows from the repository appear as repeated answers.
                dtno100451276Repository.getData()
                    .getOrThrow()
                    .map { dtno100451276 ->
                        Answer(
                            stockId = dtno100451276.stockId,
                            stockName = dtno100451276.stockName,
                            classificationFirstLevel = dtno100451276.classificationFirstLevel,
                            classificationSecondLevel = dtno100451276.classificationSecondLevel,
                            dividendLabel = dtno100451276.dividendLabel,
                            cashDividendYield = dtno100451276.cashDividendYield,
                            returnRateInThePastMonth = dtno100451276.returnRateInThePastMonth,
                            annualizedRateOfReturnInThePastYear = dtno100451276.annualizedRateOfReturnInThePastYear,
                            historicalVolatilityInThePastYear = dtno100451276.historicalVolatilityInThePastYear,
                            deviationInThePastYear = dtno100451276.deviationInThePastYear,
                            premiumDiscount = dtno100451276.premiumDiscount,
                            fundSize = dtno100451276.fundSize,
                            recentDaySClosingPrice = dtno100451276.recentDaySClosingPrice,
                            closingPriceInTheLastYear = dtno100451276.closingPriceInTheLastYear,
                            whetherToPayDividends = dtno100451276.whetherToPayDividends,
                            introduction = dtno100451276.introduction,
                        )
                    }
            }

            // Answer8Thematic is served by dtno100258852Repository, the fourth constructor
            // parameter, even though this is the last branch. The branch order does not follow the
            // order of the constructor parameters.
            AnswerType.Answer8Thematic -> {
                // The lambda parameter here is named data rather than after the repository. The
                // mapping is the same field-for-field copy, with introduction taken from the row.
                dtno100258852Repository.getData()
                    .getOrThrow()
                    .map { data ->
                        Answer(
                            stockId = data.stockId,
                            stockName = data.stockName,
                            classificationFirstLevel = data.classificationFirstLevel,
                            classificationSecondLevel = data.classificationSecondLevel,
                            dividendLabel = data.dividendLabel,
                            cashDividendYield = data.cashDividendYield,
                            returnRateInThePastMonth = data.returnRateInThePastMonth,
                            annualizedRateOfReturnInThePastYear = data.annualizedRateOfReturnInThePastYear,
                            historicalVolatilityInThePastYear = data.historicalVolatilityInThePastYear,
                            deviationInThePastYear = data.deviationInThePastYear,
                            premiumDiscount = data.premiumDiscount,
                            fundSize = data.fundSize,
                            recentDaySClosingPrice = data.recentDaySClosingPrice,
                            closingPriceInTheLastYear = data.closingPriceInTheLastYear,
                            whetherToPayDividends = data.whetherToPayDividends,
                            introduction = data.introduction,
                        )
                    }
            }
        }

        // Reached only when the chosen branch fetched and mapped without throwing. The list is
        // wrapped as is, and invoke then wraps this Response in Result.success.
        return Response(
            answers = answers
        )
    }
}
