/*
 * Turns a tabular response into per-date chip distribution records and adds a change figure to
 * each record. parse reads each row's cells through the response's title-to-column index map and
 * drops rows with no date. When a row has no director holding, it borrows one from a later row. A
 * second pass then sets each record's change fields by comparing it with the record
 * monthlyChangeOffset positions away in the filtered list. The private list extensions turn a
 * column title into a String, Long or Double, and give null when the title or cell is missing or
 * cannot be parsed.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5874435.data

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData

/**
 * 籌碼分布資料結構
 *
 * @param date 日期
 * @param totalShare 發行張數
 * @param directorAndSupervisorShare 董監持股
 * @param directorAndSupervisorSharePercentage 董監持股百分比
 * @param directorAndSupervisorShareMonthlyChange 董監持股月增
 * @param foreignShare 外資持股
 * @param foreignSharePercentage 外資持股百分比
 * @param foreignShareMonthlyChange 外資持股月增
 * @param entrustShare 投信持股
 * @param entrustSharePercentage 投信持股百分比
 * @param entrustShareMonthlyChange 投信持股月增
 * @param dealerShare 自營商持股
 * @param dealerSharePercentage 自營商百分比
 * @param dealerShareMonthlyChange 自營商持股月增
 * @param marginTradingShare 融資餘額
 * @param marginTradingSharePercentage 融資餘額百分比
 * @param marginTradingShareMonthlyChange 融資餘額月增
 * @param shortSellingShare 融券餘額/張
 * @param shortSellingSharePercentage 融券餘額/張百分比
 * @param shortSellingShareMonthlyChange 融券餘額/張月增
 * @param otherShare 其他張數
 * @param otherSharePercentage 其他張數百分比
 * @param otherShareMonthlyChange 其他張數月增
 */
data class Dtno5874435ChipDistribution(
    val date: String,
    val totalShare: Long? = null,
    val directorAndSupervisorShare: Long? = null,
    val directorAndSupervisorSharePercentage: Double? = null,
    val directorAndSupervisorShareMonthlyChange: Double? = null,
    val foreignShare: Long? = null,
    val foreignSharePercentage: Double? = null,
    val foreignShareMonthlyChange: Double? = null,
    val entrustShare: Long? = null,
    val entrustSharePercentage: Double? = null,
    val entrustShareMonthlyChange: Double? = null,
    val dealerShare: Long? = null,
    val dealerSharePercentage: Double? = null,
    val dealerShareMonthlyChange: Double? = null,
    val marginTradingShare: Long? = null,
    val marginTradingSharePercentage: Double? = null,
    val marginTradingShareMonthlyChange: Double? = null,
    val shortSellingShare: Long? = null,
    val shortSellingSharePercentage: Double? = null,
    val shortSellingShareMonthlyChange: Double? = null,
    val otherShare: Long? = null,
    val otherSharePercentage: Double? = null,
    val otherShareMonthlyChange: Double? = null
) {
    companion object {

        /**
         * Multiplier that turns a share-to-total ratio into a percentage in the director fallback,
         * e.g. 0.25 becomes 25.0.
         */
        private const val PERCENTAGE_SCALE = 100

        // title
        private const val KEY_DATE = "日期"
        /**
         * Each title constant must match a key of the response's titleIndexMapping exactly, or the
         * lookup for that column gives null.
         */
        private const val KEY_TOTAL_SHARE = "股本轉換總張數"
        /**
         * Read only when the total-share column is missing or does not parse as a number.
         */
        private const val KEY_ETF_SHARE = "ETF已發行受益權單位總數(千)"
        private const val KEY_DIRECTOR_AND_SUPERVISOR_SHARE = "董監持股張數"
        private const val KEY_DIRECTOR_AND_SUPERVISOR_SHARE_PERCENTAGE = "董監持股比例(%)"
        private const val KEY_FOREIGN_SHARE = "外資持股(張)"
        private const val KEY_FOREIGN_SHARE_PERCENTAGE = "外資持股比率(%)"
        private const val KEY_ENTRUST_SHARE = "投信持股(張)"
        private const val KEY_ENTRUST_SHARE_PERCENTAGE = "投信持股比率(%)"
        private const val KEY_DEALER_SHARE = "自營商持股(張)"
        private const val KEY_DEALER_SHARE_PERCENTAGE = "自營商持股比率(%)"
        private const val KEY_MARGIN_TRADING_SHARE = "融資餘額"
        private const val KEY_MARGIN_TRADING_SHARE_PERCENTAGE = "融資占比"
        private const val KEY_SHORT_SELLING_SHARE = "融券餘額"
        private const val KEY_SHORT_SELLING_SHARE_PERCENTAGE = "融券占比"
        private const val KEY_OTHER_SHARE = "其他張數"
        private const val KEY_OTHER_SHARE_PERCENTAGE = "其他占比"

        /**
         * Rows are processed in the order the response gives them. monthlyChangeOffset counts
         * positions in the filtered list, not days or months, and may be negative because
         * getOrNull returns null outside the list.
         */
        fun parse(
            dtnoResponse: DtnoData,
            monthlyChangeOffset: Int
        ): List<Dtno5874435ChipDistribution> {
            // One map is shared by every row, so all rows are read with the same column layout.
            val titleIndexMap = dtnoResponse.titleIndexMapping
            val distributions = dtnoResponse.data.orEmpty().mapIndexed { index, dataList ->
                val date = dataList?.getDataByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_DATE
                )

                // A null row gives a null date and ends up here too. Returning null marks the row
                // for removal by filterNotNull below.
                if (date.isNullOrEmpty()) {
                    return@mapIndexed null
                }

                // Parsed as Double rather than Long, so a decimal value still counts. It is
                // truncated toward zero only when the record is built, e.g. 1234.9 becomes 1234.
                val totalShare = dataList.getDataByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_TOTAL_SHARE
                )?.toDoubleOrNull() ?: dataList.getDataByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_ETF_SHARE
                )?.toDoubleOrNull()

                var directorAndSupervisorShare = dataList.getDataByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_DIRECTOR_AND_SUPERVISOR_SHARE,
                )?.toLongOrNull()
                var directorAndSupervisorSharePercentage = dataList.getDataByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_DIRECTOR_AND_SUPERVISOR_SHARE_PERCENTAGE
                )?.toDoubleOrNull()

                // The fallback runs only with a non-zero total, which also keeps the division
                // below from dividing by zero.
                if (directorAndSupervisorShare == null &&
                    (totalShare != null && totalShare != 0.0)
                ) {
                    // 當天沒資料 找後面最近一天計算占比
                    for (i in index + 1 until dtnoResponse.data.orEmpty().size) {
                        // i indexes the raw, unfiltered data. A later row with an empty date is
                        // still searched here, even though it is dropped from the result.
                        val data = dtnoResponse.data.orEmpty()[i]
                        val share = data?.getDataByKey(
                            titleIndexMap = titleIndexMap,
                            title = KEY_DIRECTOR_AND_SUPERVISOR_SHARE
                        )?.toLongOrNull()
                        // The first later row whose cell parses as Long wins. If none does, the
                        // holding stays null and any percentage parsed from the current row is
                        // kept.
                        if (share != null) {
                            directorAndSupervisorShare = share
                            // Long divided by Double gives a Double. For example, a share of 5000
                            // and a total of 20000.0 give 5000 / 20000.0 * 100 = 25.0. This
                            // replaces any percentage that was read from the current row.
                            directorAndSupervisorSharePercentage = share / totalShare * PERCENTAGE_SCALE
                            break
                        }
                    }
                }

                // getLongByKey uses toLongOrNull, so a cell such as "12.5" or "1,234" yields null
                // instead of a number.
                val foreignShare = dataList.getLongByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_FOREIGN_SHARE
                )

                val foreignSharePercentage = dataList.getDoubleByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_FOREIGN_SHARE_PERCENTAGE
                )

                val entrustShare = dataList.getLongByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_ENTRUST_SHARE
                )

                val entrustSharePercentage = dataList.getDoubleByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_ENTRUST_SHARE_PERCENTAGE
                )

                val dealerShare = dataList.getLongByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_DEALER_SHARE
                )

                val dealerSharePercentage = dataList.getDoubleByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_DEALER_SHARE_PERCENTAGE
                )

                // Margin and short-selling balances are read the same way as the holdings, and
                // each feeds its own change field in the second pass.
                val marginTradingShare = dataList.getLongByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_MARGIN_TRADING_SHARE
                )

                val marginTradingSharePercentage = dataList.getDoubleByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_MARGIN_TRADING_SHARE_PERCENTAGE
                )

                val shortSellingShare = dataList.getLongByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_SHORT_SELLING_SHARE
                )

                val shortSellingSharePercentage = dataList.getDoubleByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_SHORT_SELLING_SHARE_PERCENTAGE
                )

                // The other-share figure is read as given and is not derived from the remaining
                // columns.
                val otherShare = dataList.getLongByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_OTHER_SHARE
                )

                val otherSharePercentage = dataList.getDoubleByKey(
                    titleIndexMap = titleIndexMap,
                    title = KEY_OTHER_SHARE_PERCENTAGE
                )

                // Change fields are left at their null defaults here. They can only be filled in
                // the second pass, once the full filtered list exists.
                Dtno5874435ChipDistribution(
                    date = date,
                    totalShare = totalShare?.toLong(),
                    directorAndSupervisorShare = directorAndSupervisorShare,
                    directorAndSupervisorSharePercentage = directorAndSupervisorSharePercentage,
                    foreignShare = foreignShare,
                    foreignSharePercentage = foreignSharePercentage,
                    entrustShare = entrustShare,
                    entrustSharePercentage = entrustSharePercentage,
                    dealerShare = dealerShare,
                    dealerSharePercentage = dealerSharePercentage,
                    marginTradingShare = marginTradingShare,
                    marginTradingSharePercentage = marginTradingSharePercentage,
                    shortSellingShare = shortSellingShare,
                    shortSellingSharePercentage = shortSellingSharePercentage,
                    otherShare = otherShare,
                    otherSharePercentage = otherSharePercentage
                )
            }
                .filterNotNull()

            // The lookup uses the filtered list. With an offset of 1 and three records, record 0
            // is compared with record 1, record 1 with record 2, and record 2 keeps null changes.
            return distributions.mapIndexed { index, model ->
                val previousModel = distributions.getOrNull(index + monthlyChangeOffset)
                // Without a counterpart at that position, the record is returned unchanged.
                if (previousModel == null) {
                    model
                } else {
                    // Only the seven holding and balance fields get a change. totalShare and the
                    // percentage fields have none, and copy keeps the original record intact.
                    val monthlyChangeModel = model.copy(
                        directorAndSupervisorShareMonthlyChange = monthlyChange(
                            current = model.directorAndSupervisorShare,
                            previousMonth = previousModel.directorAndSupervisorShare
                        ),
                        foreignShareMonthlyChange = monthlyChange(
                            current = model.foreignShare,
                            previousMonth = previousModel.foreignShare
                        ),
                        entrustShareMonthlyChange = monthlyChange(
                            current = model.entrustShare,
                            previousMonth = previousModel.entrustShare
                        ),
                        dealerShareMonthlyChange = monthlyChange(
                            current = model.dealerShare,
                            previousMonth = previousModel.dealerShare
                        ),
                        marginTradingShareMonthlyChange = monthlyChange(
                            current = model.marginTradingShare,
                            previousMonth = previousModel.marginTradingShare
                        ),
                        shortSellingShareMonthlyChange = monthlyChange(
                            current = model.shortSellingShare,
                            previousMonth = previousModel.shortSellingShare
                        ),
                        otherShareMonthlyChange = monthlyChange(
                            current = model.otherShare,
                            previousMonth = previousModel.otherShare
                        )
                    )
                    monthlyChangeModel
                }
            }
        }

        /**
         * Gives a plain difference, not a percentage. For example, 1200 against 1000 gives 200.0,
         * and 800 against 1000 gives -200.0.
         */
        private fun monthlyChange(current: Long?, previousMonth: Long?): Double? {
            // A missing value on either side gives null, so a gap is never treated as zero.
            return if (current == null || previousMonth == null) {
                null
            } else {
                // The subtraction is done in Long before the conversion to Double.
                current.minus(previousMonth).toDouble()
            }
        }

        /**
         * Returns null when the title is absent from the map or when the row is shorter than the
         * mapped index.
         */
        private fun List<String>.getDataByKey(
            titleIndexMap: Map<String, Int>,
            title: String
        ): String? {
            // getOrNull keeps a short row from throwing an index exception.
            return titleIndexMap[title]?.let { index ->
                getOrNull(index)
            }
        }

        /**
         * Returns null for a missing cell, and for any text toLongOrNull rejects, such as decimals
         * or separators.
         */
        private fun List<String>.getLongByKey(
            titleIndexMap: Map<String, Int>,
            title: String
        ): Long? {
            return getDataByKey(
                titleIndexMap = titleIndexMap,
                title = title
            )?.toLongOrNull()
        }

        private fun List<String>.getDoubleByKey(
            titleIndexMap: Map<String, Int>,
            title: String
        ): Double? {
            return getDataByKey(
                titleIndexMap = titleIndexMap,
                title = title
            )?.toDoubleOrNull()
        }
    }
}
