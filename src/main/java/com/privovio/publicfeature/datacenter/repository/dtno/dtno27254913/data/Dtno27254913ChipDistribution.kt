package com.privovio.publicfeature.datacenter.repository.dtno.dtno27254913.data

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData

/**
 * Data class representing chip distribution information parsed from DTNO 27254913.
 * Contains shareholding data for various categories of investors including directors/supervisors,
 * foreign investors, entrust accounts, dealers, margin trading, and short selling.
 *
 * @property date The date of the data
 * @property totalShare Total number of outstanding shares
 * @property directorAndSupervisorShare Number of shares held by directors and supervisors
 * @property directorAndSupervisorSharePercentage Percentage of shares held by directors and supervisors
 * @property directorAndSupervisorShareMonthlyChange Monthly change in number of shares held by directors and supervisors
 * @property foreignShare Number of shares held by foreign investors
 * @property foreignSharePercentage Percentage of shares held by foreign investors
 * @property foreignShareMonthlyChange Monthly change in number of shares held by foreign investors
 * @property entrustShare Number of shares held in entrust accounts
 * @property entrustSharePercentage Percentage of shares held in entrust accounts
 * @property entrustShareMonthlyChange Monthly change in number of shares held in entrust accounts
 * @property dealerShare Number of shares held by securities dealers
 * @property dealerSharePercentage Percentage of shares held by securities dealers
 * @property dealerShareMonthlyChange Monthly change in number of shares held by securities dealers
 * @property marginTradingShare Number of shares held through margin trading
 * @property marginTradingSharePercentage Percentage of shares held through margin trading
 * @property marginTradingShareMonthlyChange Monthly change in number of shares held through margin trading
 * @property shortSellingShare Number of shares held through short selling
 * @property shortSellingSharePercentage Percentage of shares held through short selling
 * @property shortSellingShareMonthlyChange Monthly change in number of shares held through short selling
 * @property otherShare Number of shares held by other categories of investors
 * @property otherSharePercentage Percentage of shares held by other categories of investors
 * @property otherShareMonthlyChange Monthly change in number of shares held by other categories of investors
 */
data class Dtno27254913ChipDistribution(
    val date: String,
    val totalShare: Long = 0L,
    val directorAndSupervisorShare: Long = 0L,
    val directorAndSupervisorSharePercentage: Double = 0.0,
    val directorAndSupervisorShareMonthlyChange: Double = Double.NaN,
    val foreignShare: Long = 0L,
    val foreignSharePercentage: Double = 0.0,
    val foreignShareMonthlyChange: Double = Double.NaN,
    val entrustShare: Long = 0L,
    val entrustSharePercentage: Double = 0.0,
    val entrustShareMonthlyChange: Double = Double.NaN,
    val dealerShare: Long = 0L,
    val dealerSharePercentage: Double = 0.0,
    val dealerShareMonthlyChange: Double = Double.NaN,
    val marginTradingShare: Long = 0L,
    val marginTradingSharePercentage: Double = 0.0,
    val marginTradingShareMonthlyChange: Double = Double.NaN,
    val shortSellingShare: Long = 0L,
    val shortSellingSharePercentage: Double = 0.0,
    val shortSellingShareMonthlyChange: Double = Double.NaN,
    val otherShare: Long = 0L,
    val otherSharePercentage: Double = 0.0,
    val otherShareMonthlyChange: Double = Double.NaN,
) {

    /**
     * Parsing goes through the secondary constructor, so every numeric field is read from text.
     */
    companion object {
        /**
         * Parse [DtnoData] to domain model of chip distribution.
         *
         * [monthlyChangeOffset] 用來計算月變化的偏移量，以目前索引加上偏移量取得要比較的資料
         *
         * @return [Dtno27254913ChipDistribution] list
         */
        fun parse(
            dtnoResponse: DtnoData,
            monthlyChangeOffset: Int,
        ): List<Dtno27254913ChipDistribution> {
            val result = mutableListOf<Dtno27254913ChipDistribution>()
            val titleIndexMap = dtnoResponse.getTitleIndexMapping()
            val dataList = dtnoResponse.data
            // A row whose date column is missing, null or empty is skipped entirely. A missing
            // date title maps to -1, and getOrNull returns null for that.
            dataList?.forEachIndexed forEachDataItem@{ index, data ->
                val date = data
                    ?.getOrNull(
                        index = titleIndexMap["日期"] ?: -1
                    )
                    ?.takeIf { it.isNotEmpty() }
                    ?: return@forEachDataItem

                // 優先使用股本轉換總張數，沒有的話改用 ETF已發行受益權單位總數(千)
                val totalShareValue = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "股本轉換總張數",
                    )
                    ?.toDoubleOrNull()
                    ?: data
                        ?.getDataByKey(
                            titleIndexMap = titleIndexMap,
                            title = "ETF已發行受益權單位總數(千)",
                        )
                        ?.toDoubleOrNull()
                // The fraction is cut off and the value written back as text, because the
                // constructor reads it with toLongOrNull, which rejects "12345.6". That value
                // becomes "12345".
                val totalShare = totalShareValue
                    ?.toLong()
                    ?.toString()
                // These are var because the look-ahead below may replace both values.
                var directorAndSupervisorShare = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "董監持股張數",
                    )
                var directorAndSupervisorSharePercentage = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "董監持股比例(%)",
                    )
                // Only when this row has no director share but does have a total can the gap be
                // filled. The first later row with a non-empty director share supplies the share
                // count, and the percentage is recomputed against this row's own total, not taken
                // from that later row. Example: later row 5000, this row total 200000 gives 5000 /
                // 200000 * 100 = 2.5. If no later row has a value, both fields stay as read and
                // the constructor turns them into 0 and 0.0.
                if (directorAndSupervisorShare.isNullOrEmpty() && totalShareValue != null) {
                    // 董監持股張數為空時，往後找第一筆有董監持股張數的資料，並以本筆的總張數計算比例
                    for (i in index + 1 until dataList.size) {
                        val originDirectorAndSupervisorShare = dataList[i]
                            ?.getDataByKey(
                                titleIndexMap = titleIndexMap,
                                title = "董監持股張數",
                            )
                        if (!originDirectorAndSupervisorShare.isNullOrEmpty()) {
                            // A share text that is not a whole number counts as 0, giving a 0.0
                            // percentage while the original text is still kept as the share.
                            directorAndSupervisorSharePercentage = (originDirectorAndSupervisorShare
                                .toLongOrNull() ?: 0L)
                                .toDouble()
                                .div(totalShareValue)
                                .times(100)
                                .toString()
                            directorAndSupervisorShare = originDirectorAndSupervisorShare
                            break
                        }
                    }
                }
                val foreignShare = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "外資持股(張)",
                    )
                // Percentages other than the director one are used as read and are never
                // recomputed from totalShare.
                val foreignSharePercentage = data?.getDataByKey(
                    titleIndexMap = titleIndexMap,
                    title = "外資持股比率(%)",
                )
                val entrustShare = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "投信持股(張)",
                    )
                val entrustSharePercentage = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "投信持股比率(%)",
                    )
                val dealerShare = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "自營商持股(張)",
                    )
                val dealerSharePercentage = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "自營商持股比率(%)",
                    )
                val marginTradingShare = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "融資餘額",
                    )
                val marginTradingSharePercentage = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "融資占比",
                    )
                val shortSellingShare = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "融券餘額",
                    )
                val shortSellingSharePercentage = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "融券占比",
                    )
                val otherShare = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "其他張數",
                    )
                val otherSharePercentage = data
                    ?.getDataByKey(
                        titleIndexMap = titleIndexMap,
                        title = "其他占比",
                    )
                val item = Dtno27254913ChipDistribution(
                    date = date,
                    totalShare = totalShare,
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
                    otherSharePercentage = otherSharePercentage,
                )
                result.add(item)
            }
            // This second pass runs after every row is built because the offset can point to a row
            // that comes later in the list. Indices here are positions in result, so rows dropped
            // for a missing date shift which row is compared. Example: with offset 1, result[0] is
            // compared with result[1]. A negative or out-of-range target gives null from
            // getOrNull, and every change is then NaN.
            return result.mapIndexed { index, entity ->
                // 以 offset 取得用來比較月變化的資料
                val compareEntity = result.getOrNull(index + monthlyChangeOffset)
                val directorAndSupervisorShareMonthlyChange = compareEntity
                    ?.let {
                        // The change is this row minus the compared row. A share that failed to
                        // parse is 0, so it still takes part in the difference instead of giving
                        // NaN.
                        entity.directorAndSupervisorShare.toDouble() - it.directorAndSupervisorShare
                    }
                    ?: Double.NaN
                val foreignShareMonthlyChange = compareEntity
                    ?.let {
                        entity.foreignShare.toDouble() - it.foreignShare
                    }
                    ?: Double.NaN
                val entrustShareMonthlyChange = compareEntity
                    ?.let {
                        entity.entrustShare.toDouble() - it.entrustShare
                    }
                    ?: Double.NaN
                val dealerShareMonthlyChange = compareEntity
                    ?.let {
                        entity.dealerShare.toDouble() - it.dealerShare
                    }
                    ?: Double.NaN
                val marginTradingShareMonthlyChange = compareEntity
                    ?.let {
                        entity.marginTradingShare.toDouble() - it.marginTradingShare
                    }
                    ?: Double.NaN
                val shortSellingShareMonthlyChange = compareEntity
                    ?.let {
                        entity.shortSellingShare.toDouble() - it.shortSellingShare
                    }
                    ?: Double.NaN
                val otherShareMonthlyChange = compareEntity
                    ?.let {
                        entity.otherShare.toDouble() - it.otherShare
                    }
                    ?: Double.NaN
                // Parsed fields are kept as they are; only the monthly changes, which default to
                // NaN, are filled in.
                entity.copy(
                    directorAndSupervisorShareMonthlyChange = directorAndSupervisorShareMonthlyChange,
                    foreignShareMonthlyChange = foreignShareMonthlyChange,
                    entrustShareMonthlyChange = entrustShareMonthlyChange,
                    dealerShareMonthlyChange = dealerShareMonthlyChange,
                    marginTradingShareMonthlyChange = marginTradingShareMonthlyChange,
                    shortSellingShareMonthlyChange = shortSellingShareMonthlyChange,
                    otherShareMonthlyChange = otherShareMonthlyChange,
                )
            }.toList()
        }

        /**
         * A title missing from the map gives null. A mapped index must be inside the row, because
         * get throws when it is not.
         */
        private fun List<String>.getDataByKey(
            titleIndexMap: Map<String, Int>,
            title: String,
        ): String? {
            val index = titleIndexMap[title]
            return if (index != null) {
                get(index)
            } else {
                null
            }
        }
    }

    /**
     * Every numeric field arrives as text. A null or non-numeric value becomes 0 or 0.0, and the
     * monthly changes stay NaN until parse fills them in.
     */
    constructor(
        date: String,
        totalShare: String?,
        directorAndSupervisorShare: String?,
        directorAndSupervisorSharePercentage: String?,
        foreignShare: String?,
        foreignSharePercentage: String?,
        entrustShare: String?,
        entrustSharePercentage: String?,
        dealerShare: String?,
        dealerSharePercentage: String?,
        marginTradingShare: String?,
        marginTradingSharePercentage: String?,
        shortSellingShare: String?,
        shortSellingSharePercentage: String?,
        otherShare: String?,
        otherSharePercentage: String?,
    ) : this(
        date = date,
        totalShare = totalShare.parseLong(),
        directorAndSupervisorShare = directorAndSupervisorShare.parseLong(),
        directorAndSupervisorSharePercentage = directorAndSupervisorSharePercentage.parseDouble(),
        foreignShare = foreignShare.parseLong(),
        foreignSharePercentage = foreignSharePercentage.parseDouble(),
        entrustShare = entrustShare.parseLong(),
        entrustSharePercentage = entrustSharePercentage.parseDouble(),
        dealerShare = dealerShare.parseLong(),
        dealerSharePercentage = dealerSharePercentage.parseDouble(),
        marginTradingShare = marginTradingShare.parseLong(),
        marginTradingSharePercentage = marginTradingSharePercentage.parseDouble(),
        shortSellingShare = shortSellingShare.parseLong(),
        shortSellingSharePercentage = shortSellingSharePercentage.parseDouble(),
        otherShare = otherShare.parseLong(),
        otherSharePercentage = otherSharePercentage.parseDouble(),
    )
}

/**
 * Null, empty or non-integer text such as "1.5" or "1,234" gives 0.
 */
private fun String?.parseLong(): Long {
    return this?.toLongOrNull() ?: 0L
}

/**
 * Null, empty or non-numeric text gives 0.0.
 */
private fun String?.parseDouble(): Double {
    return this?.toDoubleOrNull() ?: 0.0
}
