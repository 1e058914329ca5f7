/*
 * Models the kinds of commodity a trend comparison chart can compare. Each kind is a data class
 * with an id and an optional name, and the sealed base constructor ties it to a fixed integer type
 * code. The companion turns a stored code back into a typed instance and falls back to Unknown for
 * codes it does not list.
 */
package com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.data

/**
 * Only the subclass constructor calls set typeValue, so every instance of one subclass has the
 * same code. Because it lives outside the data-class properties, equals and copy ignore it.
 */
sealed class RepoStockTrendComparisonChartCommodity private constructor(val typeValue: Int) {
    abstract val commodityId: String
    abstract val commodityName: String?

    data class Stock(
        override val commodityId: String = "",
        override val commodityName: String? = null
    ) : RepoStockTrendComparisonChartCommodity(1)

    data class Index(
        override val commodityId: String = "",
        override val commodityName: String? = null
    ) : RepoStockTrendComparisonChartCommodity(2)

    data class DetailIndustry(
        override val commodityId: String = "",
        override val commodityName: String? = null
    ) : RepoStockTrendComparisonChartCommodity(3)

    data class ConceptStocks(
        override val commodityId: String = "",
        override val commodityName: String? = null
    ) : RepoStockTrendComparisonChartCommodity(4)

    data class GroupStocks(
        override val commodityId: String = "",
        override val commodityName: String? = null
    ) : RepoStockTrendComparisonChartCommodity(5)

    data class Unknown(
        override val commodityId: String = "",
        override val commodityName: String? = null
    ) : RepoStockTrendComparisonChartCommodity(-1)

    companion object {
        // Blank prototypes used only for matching codes. Unknown is left out, so a code of -1
        // reaches the fallback instead.
        fun getAll(): List<RepoStockTrendComparisonChartCommodity> =
            listOf(Stock(), Index(), DetailIndustry(), ConceptStocks(), GroupStocks())

        // Falls back to Unknown when no known commodity type matches typeValue.
        fun fromTypeValue(
            typeValue: Int,
            commodityId: String,
            commodityName: String?
        ): RepoStockTrendComparisonChartCommodity {
            // For example, code 2 with id "X" finds Index() and returns Index("X", name). Code 9
            // finds nothing and yields Unknown("X", name), whose typeValue is -1, so the code 9 is
            // not kept.
            return getAll().firstOrNull { it.typeValue == typeValue }
                ?.let {
                    // The when must name every subclass to compile as an expression, since copy
                    // exists only on each concrete data class.
                    when (it) {
                        is Stock -> it.copy(
                            commodityId = commodityId,
                            commodityName = commodityName
                        )
                        is Index -> it.copy(
                            commodityId = commodityId,
                            commodityName = commodityName
                        )
                        is DetailIndustry -> it.copy(
                            commodityId = commodityId,
                            commodityName = commodityName
                        )
                        is ConceptStocks -> it.copy(
                            commodityId = commodityId,
                            commodityName = commodityName
                        )
                        is GroupStocks -> it.copy(
                            commodityId = commodityId,
                            commodityName = commodityName
                        )
                        is Unknown -> it.copy(
                            commodityId = commodityId,
                            commodityName = commodityName
                        )
                    }
                } ?: Unknown(commodityId, commodityName)
        }
    }
}
