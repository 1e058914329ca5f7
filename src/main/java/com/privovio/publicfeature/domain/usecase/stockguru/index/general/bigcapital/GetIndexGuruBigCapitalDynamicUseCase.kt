/*
 * Builds one block of market-commentary text from three repositories: institutional net buying,
 * margin and short-selling balances, and foreign futures open interest. invoke switches to the
 * compute dispatcher, reads the first record of each source in a fixed order, passes each record
 * to a private formatter, and joins the resulting lines with newlines. A repository failure raised
 * by getOrThrow ends the whole call as a failed Result, while an empty list only drops that
 * section. Missing numeric fields are shown as DASH instead of causing a failure.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.bigcapital

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno148483150.Dtno148483150Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno148483150.data.Dtno148483150
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086.Dtno90892086Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086.data.Dtno90892086
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040.Dtno90950040Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040.data.Dtno90950040
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlinx.coroutines.withContext

/**
 * 大盤動態大盤投資人籌碼面
 */
class GetIndexGuruBigCapitalDynamicUseCase(
    private val dtno90892086Repository: Dtno90892086Repository,
    private val dtno148483150Repository: Dtno148483150Repository,
    private val dtno90950040Repository: Dtno90950040Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @param responseText 大盤投資人籌碼面
     */
    data class Response(
        val responseText: String
    )

    /**
     * 取得單一指標卡 大盤動態大盤投資人籌碼面 資料
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Any getOrThrow failure becomes Result.failure. Because the sources are read one after
         * another, a failure in an earlier repository means the later ones are never queried.
         */
        runCatching {
            val content = mutableListOf<String>().apply {
                // Only the first record is used. An empty list skips the whole section, including
                // its trailing blank line.
                dtno90892086Repository.getDtnoData().getOrThrow().firstOrNull()?.let { data ->
                    add(getLegalTargetText(data))
                    add(getInstitutionalText(data))
                    // After joinToString, the empty string becomes a blank line separating this
                    // section from the next.
                    add("")
                }

                dtno148483150Repository.getData().getOrThrow().firstOrNull()?.let { data ->
                    add(getMarginSellText(data))
                    add("")
                }

                // The last section adds no empty entry, so the joined text does not end with a
                // blank line.
                dtno90950040Repository.getDtnoData().getOrThrow().firstOrNull()?.let { data ->
                    add(getFuturesText(data))
                }
            }.joinToString(separator = "\n")

            Response(
                responseText = content
            )
        }
    }

    /**
     * (一)說明三大法人合計買賣超金額，當日法人帶來多空**資訊與前一日**比較
     */
    private fun getLegalTargetText(data: Dtno90892086): String {
        val todayAmount = data.institutionalNetBuyingAmount
        val yesterdayAmount = data.yesterdayInstitutionalNetBuyingAmount

        // Both days are needed to compare signs. If either is null, the fixed empty message
        // replaces the whole sentence, even when other fields are present.
        if (todayAmount == null || yesterdayAmount == null) {
            return LEGAL_TARGET_EMPTY_RESPONSE
        }

        val todayFormatted = todayAmount.toNumberFormat(decimalPointPlaceholderCount = 2)
        // The percentage is printed with plain toString and no rounding. A null value yields text
        // such as "較昨日增-%".
        val change = data.institutionalTotalChangePercentage?.toString() ?: DASH

        // Both days above zero means continued buying, and both below zero means continued
        // selling. Otherwise today's sign alone decides. Example: today 12.5 and yesterday -3 fall
        // to the third branch. Today 0 always lands in else, and today 5 with yesterday 0 lands in
        // the third branch.
        return when {
            todayAmount > 0 && yesterdayAmount > 0 -> {
                "三大法人合計 【$todayFormatted】億，持續買超，較昨日增$change%"
            }

            todayAmount < 0 && yesterdayAmount < 0 -> {
                "三大法人合計 【$todayFormatted】億，持續賣超，較昨日增$change%"
            }

            todayAmount > 0 -> {
                "三大法人合計 【$todayFormatted】億，由賣超轉買超，可觀察走勢是否延續"
            }

            else -> {
                "三大法人合計 【$todayFormatted】億，由買超轉賣超，可觀察走勢是否延續"
            }
        }
    }

    /**
     * 主力法人去哪裡了?
     */
    private fun getInstitutionalText(data: Dtno90892086): String {
        // Each of the three amounts is formatted on its own to two decimals, so a missing value
        // changes only its own bullet line.
        val foreignNetBuyingAmount = data.foreignNetBuyingAmount?.run {
            toNumberFormat(decimalPointPlaceholderCount = 2)
        } ?: DASH
        val investmentTrustNetBuyingAmount = data.investmentTrustNetBuyingAmount?.run {
            toNumberFormat(decimalPointPlaceholderCount = 2)
        } ?: DASH
        val proprietaryNetBuyingAmount = data.proprietaryNetBuyingAmount?.run {
            toNumberFormat(decimalPointPlaceholderCount = 2)
        } ?: DASH

        // trimIndent removes the shared indentation, so each bullet starts at the beginning of its
        // line.
        return """
            ▪ 外資 【$foreignNetBuyingAmount】億
            ▪ 投信 【$investmentTrustNetBuyingAmount】億
            ▪ 自營商 【$proprietaryNetBuyingAmount】億
        """.trimIndent()
    }

    /**
     *  (二)大盤信用交易走勢強弱探討
     */
    private fun getMarginSellText(data: Dtno148483150): String {
        val capitalChangeAmount = data.capitalChangeAmount
        val bondChangeAmount = data.bondChangeAmount
        // As in getLegalTargetText, the classification needs both changes. Otherwise the single
        // empty message replaces the headline and both detail lines.
        if (capitalChangeAmount == null || bondChangeAmount == null) {
            return MARGIN_SELLING_EMPTY_RESPONSE
        }

        // Example: capital +100 and bond -20 reach the third branch. A capital change of 0 with a
        // positive bond change reaches else.
        val response = when {
            capitalChangeAmount > 0 && bondChangeAmount > 0 -> MARGIN_SELLING_ALL_UP_RESPONSE
            capitalChangeAmount < 0 && bondChangeAmount < 0 -> MARGIN_SELLING_ALL_DOWN_RESPONSE
            capitalChangeAmount > 0 -> MARGIN_UP_SELLING_DOWN_RESPONSE
            else -> MARGIN_DOWN_SELLING_UP_RESPONSE
        }

        // The change amounts that were already classified above are shown again, as formatted
        // numbers, in the detail lines.
        val capitalAmount = data.capitalChangeAmount?.run {
            toNumberFormat(decimalPointPlaceholderCount = 2)
        } ?: DASH
        val capitalBalance = data.capitalBalance?.run { toNumberFormat(decimalPointPlaceholderCount = 2) } ?: DASH
        val marginMaintenanceRatio = data.marginMaintenanceRatio?.run { toNumberFormat(decimalPointPlaceholderCount = 2) } ?: DASH
        val bondAmount = data.bondChangeAmount?.run {
            toNumberFormat(decimalPointPlaceholderCount = 2)
        } ?: DASH
        val bondBalance = data.bondBalance?.run { toNumberFormat(decimalPointPlaceholderCount = 2) } ?: DASH
        val bondCapitalRatio = data.bondCapitalRatio?.run { toNumberFormat(decimalPointPlaceholderCount = 2) } ?: DASH
        return """
            $response
            ▪ 融資【$capitalAmount】張，餘額【$capitalBalance】張，融資維持率(CM估)【$marginMaintenanceRatio】%
            ▪ 融券【$bondAmount】張，餘額【$bondBalance】張，券資比【$bondCapitalRatio】
        """.trimIndent()
    }

    /**
     *  外資台指期貨未平倉口數
     */
    private fun getFuturesText(data: Dtno90950040): String {
        // Unlike the other sections, this one has no empty message. A record with every field null
        // still produces all three lines filled with dashes.
        val netOpenInterestChange = data.netOpenInterestChange?.run {
            toNumberFormat(decimalPointPlaceholderCount = 2)
        } ?: DASH

        val futuresOpenInterest = data.futuresOpenInterest?.run {
            toNumberFormat(decimalPointPlaceholderCount = 2)
        } ?: DASH

        val futuresBullOpenInterest = data.futuresBullOpenInterest?.run {
            toNumberFormat(decimalPointPlaceholderCount = 2)
        } ?: DASH

        val futuresBearOpenInterest = data.futuresBearOpenInterest?.run {
            toNumberFormat(decimalPointPlaceholderCount = 2)
        } ?: DASH

        return """
            外資在台指期貨的淨未平倉口數【$netOpenInterestChange】口，累計【$futuresOpenInterest】口
            ▪ 目前多方未平倉總數為【$futuresBullOpenInterest】口
            ▪ 目前空方未平倉總數為【$futuresBearOpenInterest】口
        """.trimIndent()
    }

    /**
     * DASH is the shared placeholder for any missing value. The other constants are the fixed
     * sentences chosen by the sign checks above.
     */
    companion object {
        private const val DASH = "-"

        private const val LEGAL_TARGET_EMPTY_RESPONSE = "三大法人尚無資料"

        private const val MARGIN_SELLING_ALL_UP_RESPONSE = "大盤資券雙增，交易熱度提升，市場氣氛活躍"

        private const val MARGIN_SELLING_ALL_DOWN_RESPONSE = "大盤資券雙減，交易熱度下降，市場樂觀程度降低"

        private const val MARGIN_UP_SELLING_DOWN_RESPONSE = "大盤資增券減，多頭氣氛增強，市場樂觀看好"

        private const val MARGIN_DOWN_SELLING_UP_RESPONSE = "大盤資減券增，空頭氣氛升溫，市場保守看淡"

        private const val MARGIN_SELLING_EMPTY_RESPONSE = "大盤資券尚無資料"

    }
}
