/*
 * Defines the response-side code sets for orders. Each sealed class wraps a fixed wire code string
 * in singleton objects. Its companion turns a code back into an object by a linear search over a
 * list it builds on each access. Most of these classes can also convert the parsed object to the
 * matching domain type. Parsing comes first and mapToDomainType is called on its result, so a code
 * missing from a list never reaches the domain. SuccessDeal holds one filled deal, keeping
 * amounts, volumes, dates and times as raw strings and the coded fields as nullable objects.
 */
package com.privovio.pocket_data.sb.remote.model.data

import com.privovio.pocket_domain.sb.model.data.SbPreFlag
import com.privovio.pocket_domain.sb.model.data.SbPriceCondition
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType

/**
 * Acts only as a namespace and holds no state.
 */
object SbRemoteDataModel {

    /**
     * Groups the response types and has no members beyond the nested types.
     */
    class Response {

        /**
         * 下單前置註記
         */
        sealed class PreFlag(val code: String) {

            companion object {
                /**
                 * This is a getter, so every access builds a new list. A new subclass must be
                 * added here by hand: nothing checks that the list is complete, and valueOf cannot
                 * find a code that is missing from it.
                 */
                val all: List<PreFlag>
                    get() = listOf(
                        Reserve,
                        Normal
                    )

                /**
                 * Returns null for any code not in all. Matching is exact and case-sensitive, so
                 * "Y" gives Reserve while "y" gives null.
                 */
                fun valueOf(code: String): PreFlag? {
                    return this.all.find {
                        it.code == code
                    }
                }
            }

            fun mapToDomainType(): SbPreFlag {
                // The when has no else branch and is exhaustive over the sealed subclasses, so
                // adding a subclass breaks compilation here until it is mapped.
                return when (this) {
                    Normal -> SbPreFlag.Normal
                    Reserve -> SbPreFlag.Reserve
                }
            }

            /**
             * 一般
             */
            object Normal : PreFlag("N")

            /**
             * 預約
             */
            object Reserve : PreFlag("Y")
        }

        /**
         * 下單價格條件註記
         */
        sealed class PriceCondition(val code: String) {

            companion object {
                val all: List<PriceCondition>
                    get() = listOf(
                        Market,
                        Limit,
                        StopMarket,
                        StopLimit,
                        AfterMarketMarket,
                        AfterMarketLimit,
                        HookUp
                    )

                /**
                 * Codes mix digits and letters: "B" gives AfterMarketLimit and "P" gives HookUp.
                 * The codes are distinct, so list order never changes which object is found. An
                 * unlisted code such as "6" gives null.
                 */
                fun valueOf(code: String): PriceCondition? {
                    return this.all.find {
                        it.code == code
                    }
                }
            }

            fun mapToDomainType(): SbPriceCondition {
                // Maps each subclass one to one onto the domain value of the same name; the order
                // of the branches has no effect.
                return when (this) {
                    AfterMarketLimit -> SbPriceCondition.AfterMarketLimit
                    AfterMarketMarket -> SbPriceCondition.AfterMarketMarket
                    HookUp -> SbPriceCondition.HookUp
                    Limit -> SbPriceCondition.Limit
                    Market -> SbPriceCondition.Market
                    StopLimit -> SbPriceCondition.StopLimit
                    StopMarket -> SbPriceCondition.StopMarket
                }
            }

            /**
             * 市價單
             */
            object Market : PriceCondition("1")

            /**
             * 限價單
             */
            object Limit : PriceCondition("2")

            /**
             * 觸價單
             */
            object StopMarket : PriceCondition("3")

            /**
             * 觸價限價單
             */
            object StopLimit : PriceCondition("4")

            /**
             * 盤後定價市價單
             */
            object AfterMarketMarket : PriceCondition("5")

            /**
             * 盤後定價限價單
             */
            object AfterMarketLimit : PriceCondition("B")

            /**
             * 觸價條件單
             */
            object HookUp : PriceCondition("P")
        }

        /**
         * 專業投資人功能註記
         */
        sealed class ProfessionalInvestorFlag(val code: String) {
            /**
             * Unlike the other code sets, this one has no domain mapping, and Other doubles as the
             * fallback for codes that match nothing.
             */
            object Other : ProfessionalInvestorFlag("0")
            object Etn : ProfessionalInvestorFlag("1")
            object EtfOver2 : ProfessionalInvestorFlag("2")
            object Etf : ProfessionalInvestorFlag("3")
            object ClosedEndFund : ProfessionalInvestorFlag("4")
            object UsaOtc : ProfessionalInvestorFlag("5")

            companion object {
                val all: List<ProfessionalInvestorFlag>
                    get() = listOf(
                        Other,
                        Etn,
                        EtfOver2,
                        Etf,
                        ClosedEndFund,
                        UsaOtc
                    )

                /**
                 * Never returns null: an unknown code such as "9" falls back to Other, so a caller
                 * cannot tell it apart from a real "0".
                 */
                fun valueOf(code: String): ProfessionalInvestorFlag {
                    val result = this.all.find {
                        it.code == code
                    }
                    return result ?: Other
                }
            }
        }

        /**
         * 存留方式註記
         */
        sealed class SubsistingType(val code: String) {

            companion object {
                /**
                 * Rod uses "0" and Gtd uses "6", so the codes are not consecutive and a code such
                 * as "1" matches nothing.
                 */
                val all: List<SubsistingType>
                    get() = listOf(
                        Rod,
                        Gtd
                    )

                /**
                 * Returns null for unknown codes, which fits the nullable subsistingType field of
                 * SuccessDeal.
                 */
                fun valueOf(code: String): SubsistingType? {
                    return this.all.find {
                        it.code == code
                    }
                }
            }

            fun mapToDomainType(): SbSubsistingType {
                // Exhaustive over Rod and Gtd; the mapping goes by name and does not depend on the
                // wire codes.
                return when (this) {
                    Gtd -> SbSubsistingType.Gtd
                    Rod -> SbSubsistingType.Rod
                }
            }

            /**
             * ROD(當日有效)
             */
            object Rod : SubsistingType("0")

            /**
             * GTD(有效至指定日止之條件單)
             */
            object Gtd : SubsistingType("6")
        }

        /**
         * @param account 帳號
         * @param tradingCurrency 交易幣別
         * @param entrustBookId 交易帳戶
         * @param entrustValidDate 委託日期(逆向填入 西元月+民國日)
         * @param entrustOrderDate 委託日期(逆方填入 西元月 + 民國日)
         * @param entrustOrderTime 委託時間 hhmmss
         * @param successDealTotalPrice 成交總金額
         * @param successDealVolume 成交股數
         * @param successDealTime 成交時間 hhmmss
         * @param marketType 市場別
         * @param networkSequenceNo 網路委託單號
         * @param subsistingType 存留方式
         * @param orderAction 執行指令
         * @param entrustPrice 委託價格
         * @param buySellType 買賣別
         * @param deliveryCurrency 交割幣別
         * @param commodityId 商品代號
         * @param commodityName 商品名稱
         * @param dealDate 成交日期(逆方填入 西元月 + 民國日)
         * @param originalRealizedGainLoss 台股已實現損益金額
         * @param originalRealizedGainLossRate 台股已實現報酬率
         * @param successDealPrice 成交價格
         * @param realDealDate 成交日期(逆向填入 西元月+民國日)
         * @param conditionOrderTypeName 條件單類別名稱
         * @param conditionOrder 條件單類別
         * @param originalDelegateSource 下單來源
         * @param delegateSourceName 下單來源名稱
         */
        data class SuccessDeal(
            val account: String,

            val tradingCurrency: String,

            val entrustBookId: String,

            val entrustValidDate: String,

            val entrustOrderDate: String,

            val entrustOrderTime: String,

            val successDealTotalPrice: String,

            val successDealVolume: String,

            val successDealTime: String,

            val marketType: MarketType?,

            val networkSequenceNo: String,

            val subsistingType: SubsistingType?,

            val orderAction: OrderAction?,

            val entrustPrice: String,

            val buySellType: BuySellType?,

            val deliveryCurrency: String,

            val commodityId: String,

            val commodityName: String,

            val dealDate: String,

            val originalRealizedGainLoss: String,

            val originalRealizedGainLossRate: String,

            val successDealPrice: String,

            val realDealDate: String,

            val conditionOrderTypeName: String,

            val conditionOrder: ConditionOrder?,

            val originalDelegateSource: String,

            val delegateSourceName: String
        )
    }
}
