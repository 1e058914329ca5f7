/*
 * Defines a closed set of market indexes and futures, each pairing an id string with a display
 * name and an IndexCommodityType. The fixed entries are singletons, and Unknown carries any other
 * id with the Unknown type. getAllIndexCommodityProperties returns the fixed entries, so callers
 * can scan them, for example by commodityId.
 */
package com.privovio.publicfeature.domain.usecase.index.commodity.data

/**
 * commodityId is open so that Unknown can redeclare it as a constructor property, which puts it
 * into that data class's equals, hashCode and toString; commodityName and commodityType are fixed
 * per subclass.
 */
sealed class IndexCommodityProperty(
    open val commodityId: String,
    val commodityName: String,
    val commodityType: IndexCommodityType
) {
    /**
     * Each data object is a single instance, so equality is identity and toString yields the
     * object's name rather than its id.
     */
    data object TaiwanIndex : IndexCommodityProperty(
        "TWA00",
        "加權指數",
        IndexCommodityType.Index
    )

    data object TaiwanIndexOTC : IndexCommodityProperty(
        "TWC00",
        "櫃買指數",
        IndexCommodityType.Index
    )

    data object TaiwanIndexELT : IndexCommodityProperty(
        "TWB23",
        "電子指數",
        IndexCommodityType.Index
    )

    data object TaiwanIndexFIN : IndexCommodityProperty(
        "TWB28",
        "金融保險",
        IndexCommodityType.Index
    )

    data object TaiwanFutures : IndexCommodityProperty(
        "TXF1",
        "台股期貨",
        IndexCommodityType.Futures
    )

    /**
     * This entry uses the FuturesNight type, which keeps it apart from TaiwanFutures even though
     * its id only adds a suffix to that one.
     */
    data object TaiwanFuturesNight : IndexCommodityProperty(
        "TXF1PM",
        "台股期貨電子盤",
        IndexCommodityType.FuturesNight
    )

    //國際股市
    data object N225 : IndexCommodityProperty(
        "#N225",
        "日本日經225",
        IndexCommodityType.InternationalIndex
    )

    data object KS11 : IndexCommodityProperty(
        "#KS11",
        "韓股綜合",
        IndexCommodityType.InternationalIndex
    )

    data object HSI : IndexCommodityProperty(
        "#HSI",
        "恆生",
        IndexCommodityType.InternationalIndex
    )

    data object SSEC : IndexCommodityProperty(
        "#SSEC",
        "上海綜合",
        IndexCommodityType.InternationalIndex
    )

    data object SZSC1 : IndexCommodityProperty(
        "#SZSC1",
        "深圳綜合",
        IndexCommodityType.InternationalIndex
    )

    /**
     * Unlike the other international indexes, this id has no leading '#', so any lookup by id must
     * compare the whole string exactly.
     */
    data object SZ : IndexCommodityProperty(
        "399001.SZ",
        "深圳成份",
        IndexCommodityType.InternationalIndex
    )

    data object GDAXI : IndexCommodityProperty(
        "#GDAXI",
        "德國DAX",
        IndexCommodityType.InternationalIndex
    )

    data object FCHI : IndexCommodityProperty(
        "#FCHI",
        "法國CAC",
        IndexCommodityType.InternationalIndex
    )

    data object MYMF1 : IndexCommodityProperty(
        "MYMF1",
        "小道瓊期貨",
        IndexCommodityType.InternationalFutures
    )

    data object MNQF1 : IndexCommodityProperty(
        "MNQF1",
        "小那斯達克期貨",
        IndexCommodityType.InternationalFutures
    )

    data object MESF1 : IndexCommodityProperty(
        "MESF1",
        "小S&P500期貨",
        IndexCommodityType.InternationalFutures
    )

    data object SFTF1 : IndexCommodityProperty(
        "SFTF1",
        "新加坡富台期指",
        IndexCommodityType.InternationalFutures
    )

    data object SFTNF1 : IndexCommodityProperty(
        "SFTNF1",
        "新加坡富台期指電子盤",
        IndexCommodityType.InternationalFutures
    )

    data object EURF1 : IndexCommodityProperty(
        "EURF1",
        "歐元期",
        IndexCommodityType.InternationalFutures
    )

    data object AUDF1 : IndexCommodityProperty(
        "AUDF1",
        "澳幣期",
        IndexCommodityType.InternationalFutures
    )

    data object JPYF1 : IndexCommodityProperty(
        "JPYF1",
        "日圓期",
        IndexCommodityType.InternationalFutures
    )

    data object GBPF1 : IndexCommodityProperty(
        "GBPF1",
        "英鎊期",
        IndexCommodityType.InternationalFutures
    )

    data object CADF1 : IndexCommodityProperty(
        "CADF1",
        "加拿大幣期",
        IndexCommodityType.InternationalFutures
    )

    data object SEKF1 : IndexCommodityProperty(
        "SEKF1",
        "瑞士法朗期",
        IndexCommodityType.InternationalFutures
    )

    /**
     * Two Unknown values with the same id are equal, because the data class compares its
     * constructor property. Its type is always Unknown. It is not part of the list below, so a
     * scan of that list never returns it.
     */
    data class Unknown(override val commodityId: String) : IndexCommodityProperty(
        commodityId,
        "",
        IndexCommodityType.Unknown
    )

    companion object {
        // Builds a new list on each call.
        fun getAllIndexCommodityProperties(): List<IndexCommodityProperty> {
            // There are 25 entries: 4 Index, 1 Futures, 1 FuturesNight, 8 InternationalIndex and
            // 11 InternationalFutures, grouped by type in declaration order. A search by
            // commodityId returns the first match in this order.
            return listOf(
                TaiwanIndex,

                TaiwanIndexOTC,
                TaiwanIndexELT,
                TaiwanIndexFIN,

                TaiwanFutures,
                TaiwanFuturesNight,

                N225,
                KS11,
                HSI,
                SSEC,
                SZSC1,
                SZ,
                GDAXI,
                FCHI,

                MYMF1,
                MNQF1,
                MESF1,
                SFTF1,
                SFTNF1,
                EURF1,
                AUDF1,
                JPYF1,
                GBPF1,
                CADF1,
                SEKF1
            )
        }
    }
}
