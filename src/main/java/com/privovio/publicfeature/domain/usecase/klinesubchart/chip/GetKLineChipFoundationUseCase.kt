/*
 * Loads chip-indicator history for one commodity and turns each row into a KLineChipFoundation for
 * the requested chip type. The request's period picks which of three repositories to query. All
 * work runs on the compute dispatcher inside runCatching, so a rejected request, a repository
 * failure (via getOrThrow) or a mapping error all come back as a failed Result instead of being
 * thrown. Month rows are dropped when their date string fails to parse, while Day and Week rows
 * map one-to-one. When the caller gives no fetchCount, it comes from the period.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.chip

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.Dtno50499172Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.data.Dtno50499172
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.data.Dtno50499172Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.Dtno50502176Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.data.Dtno50502176
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.data.Dtno50502176Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.Dtno5875162Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.data.Dtno5875162
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.data.Dtno5875162Request
import com.privovio.publicfeature.domain.usecase.klinesubchart.chip.data.KLineChipFoundation
import com.privovio.publicfeature.domain.usecase.klinesubchart.chip.data.KLineChipType
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext

/**
 * The three repositories are injected. The dispatcher provider defaults to
 * DefaultDispatcherProvider, so callers may pass their own provider instead.
 */
class GetKLineChipFoundationUseCase(
    private val dtno5875162Repository: Dtno5875162Repository,
    private val dtno50499172Repository: Dtno50499172Repository,
    private val dtno50502176Repository: Dtno50502176Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * fetchCount is worked out from period when the Request is built. For example, a Week request
     * with no count asks for 400 rows, and a caller-given count replaces it.
     */
    data class Request(
        val commodityId: String,
        val type: KLineChipType,
        val period: KLineSubChartPeriod,
        val fetchCount: Int = period.defaultFetchCount()
    )

    data class Response(
        val foundations: List<KLineChipFoundation>
    )

    /**
     * Successful results carry every mapped row in the order the repository returned them; nothing
     * is sorted or filtered here except Month rows with bad dates.
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // The Day mapper calls error() for Hedging and SelfOwn. This check rejects
                // unsupported daily types earlier, with IllegalArgumentException, based on
                // isSupportedOnDaily.
                if (request.period == KLineSubChartPeriod.Day &&
                    !request.type.isSupportedOnDaily
                ) {
                    throw IllegalArgumentException(
                        "${request.type} 沒有日線資料，僅支援週線與月線",
                    )
                }

                // The when covers exactly Day, Week and Month with no else branch. Adding a period
                // means adding a branch here and in defaultFetchCount.
                val foundations: List<KLineChipFoundation> = when (request.period) {
                    KLineSubChartPeriod.Day -> {
                        // For Day, map keeps one foundation per returned row, so the result size
                        // equals the row count.
                        dtno5875162Repository
                            .getData(
                                Dtno5875162Request(
                                    stockId = request.commodityId,
                                    fetchCount = request.fetchCount
                                )
                            )
                            .getOrThrow()
                            .map { item -> item.toFoundation(request.type) }
                    }
                    // Week rows have fields for all six chip types, so no type is rejected on this
                    // path.
                    KLineSubChartPeriod.Week -> {
                        dtno50499172Repository
                            .getData(
                                Dtno50499172Request(
                                    stockId = request.commodityId,
                                    fetchCount = request.fetchCount
                                )
                            )
                            .getOrThrow()
                            .map { item -> item.toFoundation(request.type) }
                    }
                    // mapNotNull skips rows whose date fails to parse. For example, 120 rows with
                    // one bad date give 119 foundations.
                    KLineSubChartPeriod.Month -> {
                        dtno50502176Repository
                            .getData(
                                Dtno50502176Request(
                                    stockId = request.commodityId,
                                    fetchCount = request.fetchCount
                                )
                            )
                            .getOrThrow()
                            .mapNotNull { item -> item.toFoundationOrNull(request.type) }
                    }
                }
                Response(foundations = foundations)
            }
        }
}

/**
 * 進階籌碼指標：日線資料源 [Dtno5875162] 映成 [KLineChipFoundation]。
 *
 * 只支援外資 / 投信 / 自營商 / 三大法人；[KLineChipType.Hedging] 與 [KLineChipType.SelfOwn]
 * 在日線資料源不可用，直接拋例外。
 */
private fun Dtno5875162.toFoundation(type: KLineChipType): KLineChipFoundation = when (type) {
    // Each branch passes that type's share, share percentage and volume, in the order
    // KLineChipFoundation's constructor expects, along with the row's date.
    KLineChipType.ForeignInvestors ->
        KLineChipFoundation(date, foreignShare, foreignSharePercentage, foreignInvestorsVolume)

    KLineChipType.InvestmentTrust ->
        KLineChipFoundation(
            date,
            investmentTrustShare,
            investmentTrustSharePercentage,
            investmentTrustVolume
        )

    KLineChipType.Broker ->
        KLineChipFoundation(date, brokerShare, brokerSharePercentage, brokerVolume)

    KLineChipType.InstitutionalInvestors ->
        KLineChipFoundation(
            date,
            institutionalInvestorsShare,
            institutionalInvestorsSharePercentage,
            institutionalInvestorsVolume
        )

    // error() throws IllegalStateException. When this mapper is reached through invoke,
    // runCatching turns that into a failed Result.
    KLineChipType.Hedging, KLineChipType.SelfOwn ->
        // 日線資料源沒有這兩種 type，呼叫端應先擋下。
        error("日線資料源不含 $type，應於呼叫前擋下")
}

/**
 * 進階籌碼指標：[Dtno50499172] 映成 [KLineChipFoundation]。
 * 覆蓋全部 6 種 type；避險 / 自營時 share 與 sharePercentage 為 null。
 */
private fun Dtno50499172.toFoundation(type: KLineChipType): KLineChipFoundation = when (type) {
    KLineChipType.ForeignInvestors ->
        KLineChipFoundation(date, foreignShare, foreignSharePercentage, foreignInvestorsVolume)

    KLineChipType.InvestmentTrust ->
        KLineChipFoundation(
            date,
            investmentTrustShare,
            investmentTrustSharePercentage,
            investmentTrustVolume
        )

    KLineChipType.Broker ->
        KLineChipFoundation(date, brokerShare, brokerSharePercentage, brokerVolume)

    KLineChipType.InstitutionalInvestors ->
        KLineChipFoundation(
            date,
            institutionalInvestorsShare,
            institutionalInvestorsSharePercentage,
            institutionalInvestorsVolume
        )

    // Hedging and SelfOwn rows carry only volume. Share and percentage are passed as null, so
    // consumers of these types must handle null values.
    KLineChipType.Hedging -> KLineChipFoundation(date, null, null, hedgingVolume)
    KLineChipType.SelfOwn -> KLineChipFoundation(date, null, null, selfOwnVolume)
}

/**
 * 進階籌碼指標：[Dtno50502176] 映成 [KLineChipFoundation]。
 * 支援 6 種 type。日期 yyyyMMdd 解析失敗回傳 null。
 */
private fun Dtno50502176.toFoundationOrNull(type: KLineChipType): KLineChipFoundation? {
    // The parse uses DATE_PATTERN with the tryToParseToTaiwanTime extension. A null result returns
    // null, and the caller then drops the whole row whatever the type.
    val calendar = yyyyMMddDate.tryToParseToTaiwanTime(DATE_PATTERN) ?: return null
    return when (type) {
        // The mapping matches the Week mapper field for field, except that the parsed calendar
        // replaces a ready-made date.
        KLineChipType.ForeignInvestors ->
            KLineChipFoundation(calendar, foreignShare, foreignSharePercentage, foreignInvestorsVolume)

        KLineChipType.InvestmentTrust ->
            KLineChipFoundation(
                calendar,
                investmentTrustShare,
                investmentTrustSharePercentage,
                investmentTrustVolume
            )

        KLineChipType.Broker ->
            KLineChipFoundation(calendar, brokerShare, brokerSharePercentage, brokerVolume)

        KLineChipType.InstitutionalInvestors ->
            KLineChipFoundation(
                calendar,
                institutionalInvestorsShare,
                institutionalInvestorsSharePercentage,
                institutionalInvestorsVolume
            )

        // As with Week, these two types leave share and percentage null.
        KLineChipType.Hedging -> KLineChipFoundation(calendar, null, null, hedgingVolume)
        KLineChipType.SelfOwn -> KLineChipFoundation(calendar, null, null, selfOwnVolume)
    }
}

/** 日線預設一次抓 720 筆。 */
private const val DAY_FETCH_COUNT = 720

/** 週線預設一次抓 400 筆。 */
private const val WEEK_FETCH_COUNT = 400

/** 月線預設一次抓 120 筆。 */
private const val MONTH_FETCH_COUNT = 120

/** [Dtno50502176] 日期格式，以台灣時間解析。 */
private const val DATE_PATTERN = "yyyyMMdd"

/** 週期對應的預設 [KLineChipFoundation] 數量。 */
private fun KLineSubChartPeriod.defaultFetchCount(): Int = when (this) {
    // These defaults set how many rows each repository is asked for, not how many foundations come
    // back, since Month may drop rows.
    KLineSubChartPeriod.Day -> DAY_FETCH_COUNT
    KLineSubChartPeriod.Week -> WEEK_FETCH_COUNT
    KLineSubChartPeriod.Month -> MONTH_FETCH_COUNT
}
