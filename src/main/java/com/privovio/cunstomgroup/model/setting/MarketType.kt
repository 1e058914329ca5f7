/*
 * Models market categories as a closed set of MarketType variants, each with a fixed integer value
 * and a list of SubType codes that narrows what the market holds. Every variant except Unknown is
 * a data class whose types default to every code its nested sealed family lists. An instance built
 * without arguments therefore covers the whole market, while one built with a shorter list selects
 * part of it. The companion resolves an integer to a fresh default instance by scanning values().
 * Sub-type codes are written in hex and match the four-digit decimal numbers in their doc
 * comments, for example 0x5A is 90 and 0x348 is 840.
 */
package com.privovio.cunstomgroup.model.setting

/**
 * value identifies the variant and is what fromInt matches. types is open so each data class can
 * override it with its own narrower sub-type list, which lets callers read typed entries without
 * casting; Unknown keeps the empty default.
 */
sealed class MarketType(
        val value: Int,
        open val types: List<SubType> = listOf()
) {
    companion object {
        /**
         * Builds a new list on each call and constructs each data class with its default full
         * types list. Entries therefore compare equal to any other default instance of the same
         * class, but never carry a narrowed selection.
         */
        fun values(): List<MarketType> = listOf(
                Unknown,
                Tse(),
                Otc(),
                Emerging(),
                UsaStock(),
                InternationalIndex()
        )

        /**
         * Returns the first variant whose value matches, else null. For example fromInt(3) gives
         * Otc() holding all seven Otc codes, fromInt(-1) gives Unknown rather than null, and
         * fromInt(5) gives null because no variant uses 5.
         */
        fun fromInt(value: Int): MarketType? {
            return values().firstOrNull { it.value == value }
        }
    }

    /**
     * Shared by every nested family so the base types list can hold any of them. value is only
     * unique within one family: 0x9E is both Tse.DepositoryReceipt and InternationalIndex.Taiwan,
     * and 0x5A is Stock in Tse, Otc and Emerging.
     */
    interface SubType {
        val value: Int
    }

    /**
     * Eg: 台灣上市
     */
    data class Tse(override val types: List<TseSubType> = TseSubType.values()) : MarketType(
            value = 2,
            types = types
    ) {
        /**
         * Twelve codes, all pairwise distinct within this family, ranging from 0x5A (90) up to
         * 0xDA (218).
         */
        sealed class TseSubType(override val value: Int) : SubType {
            /**
             * 0090
             */
            object Stock : TseSubType(0x5A)

            /**
             * 0158
             */
            object DepositoryReceipt : TseSubType(0x9E)

            /**
             *  0160
             */
            object DomesticAndForeignIndexStockEtf : TseSubType(0xA0)

            /**
             * 槓桿指數股票型基金 0196
             */
            object LeveragedIndexStockEtf : TseSubType(0xC4)

            /**
             * 反向指數股票型基金 0198
             */
            object InverseIndexStockEtf : TseSubType(0xC6)

            /**
             * 期貨指數股票型基金 0200
             */
            object FuturesIndexStockEtf : TseSubType(0xC8)

            /**
             * 債券指數股票型 0206
             */
            object BondIndexStockEtf : TseSubType(0xCE)

            /**
             * 跟隨型債券指數股票型基金 0207
             */
            object AddOnBondIndexEtf : TseSubType(0xCF)

            /**
             * 平衡式ETF 0216
             */
            object BalancedEtf : TseSubType(0xD8)

            /**
             * 主動式ETF 0217
             */
            object ActiveEtf : TseSubType(0xD9)

            /**
             * 主動式債券ETF 0218
             */
            object ActiveBondEtf : TseSubType(0xDA)

            /**
             * 跟隨型指數股票型基金 0195
             */
            object AddOnIndexStockEtf : TseSubType(0xC3)

            companion object {
                /**
                 * The order here, not declaration order, is the order of a default Tse().types:
                 * the ETF codes come first and Stock and DepositoryReceipt come last. A code
                 * declared above but left out of this list would never appear in a default
                 * instance.
                 */
                fun values(): List<TseSubType> = listOf(
                        DomesticAndForeignIndexStockEtf,
                        AddOnIndexStockEtf,
                        LeveragedIndexStockEtf,
                        InverseIndexStockEtf,
                        FuturesIndexStockEtf,
                        BondIndexStockEtf,
                        AddOnBondIndexEtf,
                        BalancedEtf,
                        ActiveEtf,
                        ActiveBondEtf,
                        Stock,
                        DepositoryReceipt,
                )
            }
        }
    }

    /**
     * Eg: 美國指數
     */
    data class InternationalIndex(override val types: List<InternationalIndexSubType> = InternationalIndexSubType.values()) : MarketType(
            value = 70,
            types = types
    ) {
        /**
         * Ten codes. Taiwan's 0x9E (158) equals the depository receipt code in the stock families,
         * so matching must check the family type and not just value.
         */
        sealed class InternationalIndexSubType(override val value: Int) : SubType {
            /**
             * 0840
             */
            object UnitedState : InternationalIndexSubType(0x348)

            /**
             * 0250
             */
            object France : InternationalIndexSubType(0xFA)

            /**
             * 0826
             */
            object UnitedKingdom : InternationalIndexSubType(0x33A)

            /**
             * 0276
             */
            object Germany : InternationalIndexSubType(0x114)

            /**
             * 0410
             */
            object SouthKorea : InternationalIndexSubType(0x19A)

            /**
             * 0392
             */
            object Japan : InternationalIndexSubType(0x188)

            /**
             * 0643
             */
            object Russia : InternationalIndexSubType(0x283)

            /**
             * 0156
             */
            object China : InternationalIndexSubType(0x9C)

            /**
             * 0344
             */
            object Hongkong : InternationalIndexSubType(0x158)

            /**
             * 0158
             */
            object Taiwan : InternationalIndexSubType(0x9E)

            companion object {
                /**
                 * Lists the ten codes in declaration order and serves as the default types of
                 * InternationalIndex().
                 */
                fun values(): List<InternationalIndexSubType> = listOf(
                        UnitedState,
                        France,
                        UnitedKingdom,
                        Germany,
                        SouthKorea,
                        Japan,
                        Russia,
                        China,
                        Hongkong,
                        Taiwan
                )
            }
        }
    }

    /**
     * Has no sub-type family, so its types is the base default empty list. Being an object, it is
     * one shared instance, and it is what fromInt returns for -1.
     */
    object Unknown : MarketType(
            value = -1
    )

    /**
     *  Eg: 店頭市場
     */
    data class Otc(override val types: List<OtcSubType> = OtcSubType.values()) : MarketType(
            value = 3,
            types = types
    ) {

        /**
         * Seven codes that reuse the matching Tse hex numbers. Otc has no leveraged, inverse,
         * futures, add-on index or add-on bond ETF codes.
         */
        sealed class OtcSubType(override val value: Int) : SubType {
            /**
             * 0090
             */
            object Stock : OtcSubType(0x5A)

            /**
             * 0158
             */
            object DepositoryReceipt : OtcSubType(0x9E)

            /**
             *  0160
             */
            object DomesticAndForeignIndexStockEtf : OtcSubType(0xA0)

            /**
             * 0206
             * 債券指數股票型基金
             */
            object BondIndexStockEtf : OtcSubType(0xCE)

            /**
             * 0216
             * 平衡式基金
             */
            object BalancedEtf : OtcSubType(0xD8)

            /**
             * 0217
             * 主動式ETF
             */
            object ActiveEtf : OtcSubType(0xD9)

            /**
             * 0218
             * 主動式債券ETF
             */
            object ActiveBondEtf : OtcSubType(0xDA)

            companion object {
                /**
                 * A default Otc().types follows this order, putting
                 * DomesticAndForeignIndexStockEtf and BondIndexStockEtf ahead of Stock.
                 */
                fun values(): List<OtcSubType> = listOf(
                        DomesticAndForeignIndexStockEtf,
                        BondIndexStockEtf,
                        Stock,
                        DepositoryReceipt,
                        BalancedEtf,
                        ActiveEtf,
                        ActiveBondEtf
                )
            }
        }
    }

    /**
     * Eg: 興櫃市場
     */
    data class Emerging(override val types: List<EmergingSubType> = EmergingSubType.values()) : MarketType(
            value = 6,
            types = types
    ) {
        /**
         * A single code, so a default Emerging() holds exactly one entry, Stock with 0x5A (90). It
         * is a distinct object from Tse.Stock and Otc.Stock despite the equal value.
         */
        sealed class EmergingSubType(override val value: Int) : SubType {
            /**
             * 0090
             */
            object Stock : EmergingSubType(0x5A)

            companion object {
                fun values(): List<EmergingSubType> = listOf(
                        Stock
                )
            }
        }
    }

    /**
     * Eg: 美國股票
     */
    data class UsaStock(override val types: List<UsaStockSubType> = UsaStockSubType.values()) : MarketType(
            value = 40,
            types = types
    ) {
        /**
         * Seventeen consecutive codes from 0x1 to 0x11, matching decimals 0001 to 0017 in their
         * doc comments.
         */
        sealed class UsaStockSubType(override val value: Int) : SubType {
            /**
             * 0001
             */
            object CommonStock : UsaStockSubType(0x1)

            /**
             * 0002
             */
            object AmericanDepositaryReceipt : UsaStockSubType(0x2)

            /**
             * 0003
             */
            object EquityWarrants : UsaStockSubType(0x3)

            /**
             * 0004
             */
            object SpecialShares : UsaStockSubType(0x4)

            /**
             * 0005
             */
            object RealEstateInvestmentTrust : UsaStockSubType(0x5)

            /**
             * 0006
             */
            object OwnersLimitedPartnershipShares : UsaStockSubType(0x6)

            /**
             * 0007
             */
            object OrdinarySharesWithWarrants : UsaStockSubType(0x7)

            /**
             * 0008
             */
            object ClosedEndFund : UsaStockSubType(0x8)

            /**
             * 0009
             */
            object StockOption : UsaStockSubType(0x9)

            /**
             * 0010
             */
            object NewYorkRegisteredShares : UsaStockSubType(0xA)

            /**
             * 0011
             */
            object TrackingStock : UsaStockSubType(0xB)

            /**
             * 0012
             */
            object LimitedPartnershipShares : UsaStockSubType(0xC)

            /**
             * 0013
             */
            object RoyaltyTrust : UsaStockSubType(0xD)

            /**
             * 0014
             */
            object Etf : UsaStockSubType(0xE)

            /**
             * 0015
             */
            object Etn : UsaStockSubType(0xF)

            /**
             * 0016
             */
            object Ets : UsaStockSubType(0x10)

            /**
             * 0017
             */
            object Etv : UsaStockSubType(0x11)

            companion object {
                /**
                 * A default UsaStock().types follows this order, which places
                 * OrdinarySharesWithWarrants (7) third, ahead of EquityWarrants (3), so the list
                 * is not sorted by value.
                 */
                fun values(): List<UsaStockSubType> = listOf(
                        CommonStock,
                        AmericanDepositaryReceipt,
                        OrdinarySharesWithWarrants,
                        EquityWarrants,
                        SpecialShares,
                        RealEstateInvestmentTrust,
                        OwnersLimitedPartnershipShares,
                        ClosedEndFund,
                        StockOption,
                        NewYorkRegisteredShares,
                        TrackingStock,
                        LimitedPartnershipShares,
                        RoyaltyTrust,
                        Etf,
                        Etn,
                        Ets,
                        Etv
                )
            }
        }
    }
}
