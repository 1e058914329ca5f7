/*
 * Defines the response-side value types for remote order data, where each closed set of wire codes
 * is a sealed class whose only instances are nested singleton objects. A raw code reaches its
 * object through the companion's getAll list and valueOf lookup, which returns null for any code
 * not listed. Most of these types then convert to a matching domain type through mapToDomainType,
 * so a raw string becomes an object and then a domain value. Entrust holds one order report
 * record: its coded fields are nullable instances of these types, while volumes, prices, dates and
 * times stay as the raw strings received.
 */
package com.privovio.pocket_data.sb.remote.model.data

import com.privovio.pocket_domain.sb.model.data.SbAccountType
import com.privovio.pocket_domain.sb.model.data.SbDataSource
import com.privovio.pocket_domain.sb.model.data.SbDefaultDeliveryMethodType
import com.privovio.pocket_domain.sb.model.data.SbDeliveryMethodType

/**
 * Acts only as a namespace for the nested Response types and holds no state or members of its own.
 */
class SbRemoteDataModel {
    class Response {
        /**
         * The private constructor means the five objects below are the only possible instances.
         * That is why `when` over this type is exhaustive without an else branch.
         */
        sealed class AccountType private constructor(val code: String) {

            object InstitutionalInvestor : AccountType("A")
            object HighNetWorthInvestmentLegalPerson : AccountType("B")
            object ProfessionalInvestor : AccountType("C")
            object HighNetWorthClient : AccountType("D")
            object NonProfessionalInvestors : AccountType("N")
            companion object {
                /**
                 * Builds a new list on every call. An object left out of this list can never be
                 * returned by valueOf, so any new subclass must also be added here.
                 */
                fun getAll(): List<AccountType> = listOf(
                    InstitutionalInvestor,
                    HighNetWorthInvestmentLegalPerson,
                    ProfessionalInvestor,
                    HighNetWorthClient,
                    NonProfessionalInvestors,
                )

                /**
                 * Does a linear, exact and case-sensitive match on code. For example, "C" gives
                 * ProfessionalInvestor, while "c", "" or "X" give null rather than throwing.
                 */
                fun valueOf(code: String): AccountType? =
                    getAll().firstOrNull { it.code == code }
            }

            /**
             * The `when` has no else branch, so adding a subclass without a branch here fails to
             * compile instead of mapping silently. NonProfessionalInvestors maps to the domain
             * value named NonProfessionalInvestor.
             */
            fun mapToDomainType(): SbAccountType {
                return when (this) {
                    InstitutionalInvestor -> SbAccountType.InstitutionalInvestor
                    HighNetWorthInvestmentLegalPerson -> SbAccountType.HighNetWorthInvestmentLegalPerson
                    ProfessionalInvestor -> SbAccountType.ProfessionalInvestor
                    HighNetWorthClient -> SbAccountType.HighNetWorthClient
                    NonProfessionalInvestors -> SbAccountType.NonProfessionalInvestor
                }
            }
        }

        /**
         * Unlike the string-coded types in this file, the codes here are Ints and there is no
         * mapToDomainType.
         */
        sealed class CanCancel private constructor(val code: Int) {

            object Can : CanCancel(1)
            object CanNot : CanCancel(2)
            companion object {
                fun getAll(): List<CanCancel> = listOf(
                    Can,
                    CanNot,
                )

                /**
                 * For example, 1 gives Can and 2 gives CanNot, while 0, 3 or any other Int gives
                 * null.
                 */
                fun valueOf(code: Int): CanCancel? =
                    getAll().firstOrNull { it.code == code }
            }
        }

        /**
         * A plain holder that stores its four values as given, with no checks on the currency
         * strings, the rate or decimalCount.
         */
        data class CurrencyRate(
            val currency: String,
            val exchangeRate: Double,
            val targetCurrency: String,
            val decimalCount: Int
        )

        /**
         * Code "T" is Reserve and code "P" is Normal. Entrust.dataSource is null when the lookup
         * found neither code.
         */
        sealed class DataSource private constructor(val code: String) {

            object Reserve : DataSource("T")
            object Normal : DataSource("P")

            companion object {
                fun getAll(): List<DataSource> = listOf(
                    Reserve,
                    Normal,
                )

                /**
                 * The match is exact, so "t" or " P" with a leading space gives null.
                 */
                fun valueOf(code: String): DataSource? =
                    getAll().firstOrNull { it.code == code }
            }

            /**
             * Maps one-to-one onto SbDataSource. The branch order does not matter, because each
             * object matches exactly one branch.
             */
            fun mapToDomainType(): SbDataSource {
                return when (this) {
                    Normal -> SbDataSource.Normal
                    Reserve -> SbDataSource.Reserve
                }
            }
        }

        /**
         * Uses the codes "1" and "2", while DeliveryMethodType uses "T" and "F" for objects with
         * the same names. A code must therefore be parsed with the valueOf of the right type: for
         * example, "1" given to DeliveryMethodType.valueOf gives null.
         */
        sealed class DefaultDeliveryMethodType private constructor(val code: String) {

            object Ntd : DefaultDeliveryMethodType("1")
            object Original : DefaultDeliveryMethodType("2")
            companion object {
                fun getAll(): List<DefaultDeliveryMethodType> = listOf(
                    Ntd,
                    Original,
                )

                /**
                 * "1" gives Ntd and "2" gives Original. Any other string, including "T", gives
                 * null.
                 */
                fun valueOf(code: String): DefaultDeliveryMethodType? =
                    getAll().firstOrNull { it.code == code }
            }

            /**
             * Converts to the default-delivery domain type, which is a separate type from
             * SbDeliveryMethodType even though the names match.
             */
            fun mapToDomainType(): SbDefaultDeliveryMethodType {
                return when (this) {
                    Ntd -> SbDefaultDeliveryMethodType.Ntd
                    Original -> SbDefaultDeliveryMethodType.Original
                }
            }
        }

        /**
         * Has three codes, where DefaultDeliveryMethodType has two. Branch has no counterpart in
         * the default type.
         */
        sealed class DeliveryMethodType private constructor(val code: String) {
            object Ntd : DeliveryMethodType("T")
            object Original : DeliveryMethodType("F")
            object Branch : DeliveryMethodType("A")

            companion object {
                fun getAll(): List<DeliveryMethodType> = listOf(
                    Ntd,
                    Original,
                    Branch,
                )

                /**
                 * For example, "T" gives Ntd, "F" gives Original and "A" gives Branch. Anything
                 * else gives null.
                 */
                fun valueOf(code: String): DeliveryMethodType? =
                    getAll().firstOrNull { it.code == code }
            }

            /**
             * The mapping is exhaustive and one-to-one, so each of the three objects has exactly
             * one domain value. A new subclass needs a branch here and an entry in getAll.
             */
            fun mapToDomainType(): SbDeliveryMethodType {
                return when (this) {
                    Ntd -> SbDeliveryMethodType.Ntd
                    Original -> SbDeliveryMethodType.Original
                    Branch -> SbDeliveryMethodType.Branch
                }
            }
        }

        /**
         * 委託回報未成交彙總
         */
        data class Entrust(
            /**
             * 網路流水號
             */
            val networkSequenceNo: String,

            /**
             * 委託書號
             */
            val entrustBookId: String,
            /**
             * 商品ID
             */
            val commodityId: String,
            /**
             * 商品名稱
             */
            val commodityName: String,
            /**
             * 市場別(交易所)代碼
             */
            val marketType: MarketType?,
            /**
             * 預約單註記
             */
            val preFlag: PreFlag?,
            /**
             * 資料來源旗標
             */
            val dataSource: DataSource?,
            /**
             * 委託與詢價狀態
             */
            val orderAction: OrderAction?,
            /**
             * 委託量
             */
            val entrustVolume: String,
            /**
             * 已成交量
             */
            val successDealVolume: String,
            /**
             * 餘量
             */
            val remainVolume: String,
            /**
             * 刪減量
             */
            val deleteVolume: String,
            /**
             * 改後委託量
             */
            val afterEntrustVolume: String,
            /**
             * 改前委託量
             */
            val beforeEntrustVolume: String,
            /**
             * 委託價格
             */
            val entrustPrice: String,
            /**
             * 原委託價格
             */
            val originalEntrustPrice: String,
            /**
             * 成交平均價格
             */
            val successDealAveragePrice: String,
            /**
             * 成交總價金
             */
            val successDealTotalPrice: String,
            /**
             * 刪減與改量維護註記
             */
            val canCancel: CanCancel?,
            /**
             * 交易幣別
             */
            val tradingCurrency: String,
            /**
             * 交割幣別
             */
            val deliveryCurrency: String,
            /**
             * 委託日期
             */
            val entrustDate: String,
            /**
             * 委託時間
             */
            val entrustTime: String,
            /**
             * 受理報告時間
             */
            val acceptReportTime: String,
            /**
             * 成交日期
             */
            val dealDate: String,
            /**
             * 委託回報結果狀態
             */
            val entrustResultStatus: EntrustResultStatus?,
            /**
             * 狀態訊息
             */
            val message: String,
            /**
             * 圈存匯率
             */
            val earmarkExchangeRate: String,
            /**
             * 原圈存金額
             */
            val originalEarmarkPrice: String,
            /**
             * 圈存金額
             */
            val earmarkPrice: String,
            /**
             * 業務員編號
             */
            val sellerNo: String,
            /**
             * 交易所代碼
             */
            val exchangeCode: String,
            /**
             * 委託方式
             */
            val conditionOrder: ConditionOrder?,
            /**
             * 買賣別
             */
            val buySellType: BuySellType?,
            /**
             * 存續性
             */
            val subsistingType: SubsistingType?,
            /**
             * 價格條件
             */
            val priceCondition: PriceCondition?,
            /**
             * 盤別
             */
            val tradingSession: TradingSession?,
            /**
             * 可下單量別
             */
            val supportVolumeType: SupportVolumeType?,
            /*** 處理狀態 */
            val handleStatus: HandleStatus?,
            /**
             * 群組委託編號
             */
            val groupNo: String?,
            /**
             * 委託來源
             */
            val originalDelegateSource: String,
            /**
             * 委託來源名稱
             */
            val delegateSourceName: String,
        )
    }
}
