/*
 * Defines a fixed catalogue of market commodities as singleton objects, each with a sort flag, a
 * commodity id, a display name and a CountryType. The companion groups them into index, futures
 * and Taiwan futures lists. valueOf maps an id string back to its object by scanning the private
 * all list, and falls back to None when nothing matches. Each list is built anew by its getter on
 * every access, so callers always get a fresh list in fixed order.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.data

/**
 * @param commodityId 商品識別碼
 * @param commodityName 商品名稱
 * @param country 商品所屬國家
 */
sealed class InternationalMarket(val sortedFlag: Int,val commodityId: String, val commodityName: String,val country: CountryType) {
    /**
     * None is the fallback that valueOf returns. Its sortedFlag of -1 sorts below every real
     * entry, and it appears in none of the companion lists.
     */
    object None : InternationalMarket(-1,"-", "-", CountryType.None)
    /**
     * sortedFlag runs from 0 here up to 20 at SEKF1 in declaration order, and every companion list
     * keeps entries in ascending sortedFlag order.
     */
    object N225 : InternationalMarket(0,"#N225", "日本日經225", CountryType.Japan)
    object KS11 : InternationalMarket(1,"#KS11", "韓股綜合", CountryType.KoreaSouth)
    object HSI : InternationalMarket(2,"#HSI", "恆生", CountryType.HongKong)
    object SSEC : InternationalMarket(3,"#SSEC", "上海綜合", CountryType.China)
    object SZSC1 : InternationalMarket(4,"#SZSC1", "深圳綜合", CountryType.China)
    object SZ : InternationalMarket(5,"399001.SZ", "深圳成份", CountryType.China)
    object GDAXI : InternationalMarket(6,"#GDAXI", "德國DAX", CountryType.Germany)
    object FCHI : InternationalMarket(7,"#FCHI", "法國CAC", CountryType.France)
    object MYMF1 : InternationalMarket(8,"MYMF1", "小道瓊期貨", CountryType.USA)
    object MNQF1 : InternationalMarket(9,"MNQF1", "小那斯達克期貨", CountryType.USA)
    object MESF1 : InternationalMarket(10,"MESF1", "小S&P500期貨", CountryType.USA)
    /**
     * TXF1 and TXF1PM are left out of internationalFutures and are exposed only through
     * taiwanFutures and taiwanFuturesNight.
     */
    object TXF1 : InternationalMarket(11,"TXF1", "台股期貨", CountryType.Taiwan)
    object TXF1PM : InternationalMarket(12,"TXF1PM", "台股期貨電子盤", CountryType.Taiwan)
    object SFTF1 : InternationalMarket(13,"SFTF1", "新加坡富台期指", CountryType.Singapore)
    object SFTNF1 : InternationalMarket(14,"SFTNF1", "新加坡富台期指電子盤", CountryType.Singapore)
    object EURF1 : InternationalMarket(15,"EURF1", "歐元期", CountryType.Europe)
    object AUDF1 : InternationalMarket(16,"AUDF1", "澳幣期", CountryType.Australia)
    object JPYF1 : InternationalMarket(17,"JPYF1", "日圓期", CountryType.Japan)
    object GBPF1 : InternationalMarket(18,"GBPF1", "英鎊期", CountryType.UnitedKingdom)
    object CADF1 : InternationalMarket(19,"CADF1", "加拿大幣期", CountryType.Canada)
    object SEKF1 : InternationalMarket(20,"SEKF1", "瑞士法朗期", CountryType.Switzerland)

    companion object {
        // valueOf searches only this list, so an entry declared above but not added here can never
        // be returned by valueOf.
        private val all: List<InternationalMarket>
            get() = listOf(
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
                TXF1,
                TXF1PM,
                SFTF1,
                SFTNF1,
                EURF1,
                AUDF1,
                JPYF1,
                GBPF1,
                CADF1,
                SEKF1,
            )

        /**
         * 國際指數
         */
        val internationalIndex: List<InternationalMarket>
            get() = listOf(
                N225,
                KS11,
                HSI,
                SSEC,
                SZSC1,
                SZ,
                GDAXI,
                FCHI,
            )

        /**
         * 國際期貨
         */
        val internationalFutures: List<InternationalMarket>
            get() = listOf(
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
                SEKF1,
            )

        /**
         * 台股期貨
         */
        val taiwanFutures: List<TXF1>
            get() = listOf(TXF1)


        /**
         * 台股期貨電子盤
         */
        val taiwanFuturesNight: List<TXF1PM>
            get() = listOf(TXF1PM)

        // Matches commodityId exactly and case-sensitively, e.g. "TXF1" gives TXF1, while "txf1"
        // or an unknown id gives None. A caller cannot tell a miss apart from the None entry
        // itself.
        fun valueOf(commodityId: String): InternationalMarket {
            return all.firstOrNull { it.commodityId == commodityId } ?: None
        }
    }
}
