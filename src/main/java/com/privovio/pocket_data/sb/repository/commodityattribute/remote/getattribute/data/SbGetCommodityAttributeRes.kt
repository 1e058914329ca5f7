/*
 * Holds parsed commodity attributes, with the buy limit and trading state held as sealed-class
 * objects. Each sealed class lists its objects in getAll, and its valueOf finds one by exact code
 * match or returns null.
 */
package com.privovio.pocket_data.sb.repository.commodityattribute.remote.getattribute.data

data class SbGetCommodityAttributeRes(
    val commodityAttributes: List<CommodityAttribute>
) {
    /**
     * @param id 商品代碼
     * @param buyLimit 購買權限
     * @param tradingState 交易狀態
     * @param isRegularQuota 此商品是否可定期定額
     * @param isMarginPurchase 此商品是否可融資
     * @param isOddLot 此商品是否可碎股
     * @param isFrenchTFF 此商品法國FTT
     * @param isItalyTFF 此商品義大利FTT
     */
    data class CommodityAttribute(
        val id: String,
        val buyLimit: BuyLimit?,
        val tradingState: TradingState?,
        val isRegularQuota: String?,
        val isMarginPurchase: String?,
        val isOddLot: String?,
        val isFrenchTFF: String?,
        val isItalyTFF: String?,
    )

    /**
     * @param code 代表買進限制的字串
     */
    sealed class BuyLimit(val code: String) {
        /**
         * Codes "" and "0" map to two separate objects, so a check against None1 alone misses "0".
         */
        object None1 : BuyLimit("")
        object None2 : BuyLimit("0")
        object ProfessionalInvestor1 : BuyLimit("1")
        object ProfessionalInvestor2 : BuyLimit("2")
        object NonProfessionalInvestor1 : BuyLimit("3")
        object NonProfessionalInvestor2 : BuyLimit("4")
        object InstitutionalInvestor : BuyLimit("5")

        companion object {
            /**
             * Any new subclass must also be added to this list, or valueOf can never return it.
             */
            fun getAll(): List<BuyLimit> {
                return listOf(
                    None1, None2, ProfessionalInvestor1, ProfessionalInvestor2,
                    NonProfessionalInvestor1, NonProfessionalInvestor2, InstitutionalInvestor
                )
            }

            fun valueOf(code: String): BuyLimit? {
                // Matching is exact string equality, so " 1" or "01" returns null rather than
                // ProfessionalInvestor1.
                return getAll().firstOrNull { it.code == code }
            }
        }
    }

    /**
     * @param code 代表交易狀態的字串
     */
    sealed class TradingState(val code: String) {
        /**
         * As with BuyLimit, "" and "0" map to separate objects that compare unequal.
         */
        object BuyOrSell1 : TradingState("")
        object BuyOrSell2 : TradingState("0")
        object OnlyBuy : TradingState("1")
        object OnlySell : TradingState("2")
        object Pause : TradingState("9")

        companion object {
            fun getAll(): List<TradingState> {
                // valueOf searches only this list, so any subclass left out of it cannot be looked
                // up.
                return listOf(BuyOrSell1, BuyOrSell2, OnlyBuy, OnlySell, Pause)
            }

            fun valueOf(code: String): TradingState? {
                // valueOf("9") returns Pause, while valueOf("3") returns null because no trading
                // state uses code "3".
                return getAll().firstOrNull { it.code == code }
            }
        }
    }
}
