/*
 * Bundles three independent trading-restriction flags for a commodity into one Parcelable value,
 * and gives each flag localized display text. Parceling writes each enum's constant name as a
 * string in a fixed order: warning flag, then day trade flag, then short-sale price limit flag.
 * CREATOR reads the strings back in that same order, so the two blocks must change together. EMPTY
 * sets every flag to None. The getName extensions turn each constant into a string resource
 * through a Context.
 */
package com.privovio.publicfeature.order.model.order.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.privovio.publicfeature.order.R

data class CommodityFlag(
    val warningFlag: WarningFlag,
    val dayTradeFlag: DayTradeFlag,
    val shortSalePriceLimitFlag: ShortSalePriceLimitFlag
) : Parcelable {

    /**
     * Constant names here and in the other two enums are what goes into the parcel, so renaming a
     * constant breaks reading parcels written under the old name.
     */
    enum class WarningFlag {
        //暫停融資交易
        MarginTradeBuyPause,
        //暫停融券交易
        ShortSalePause,
        //暫停現償
        CashRepaymentPause,
        //全額交割股
        FullCashDeliveryStock,
        //警示股票
        WarningStock,
        //一般股票
        None
    }

    enum class DayTradeFlag {
        //能先買後賣
        CanBuyBeforeSell,
        //不可當沖
        Cannot,
        //可以當沖
        Bidirectional,

        None
    }

    enum class ShortSalePriceLimitFlag {
        //限市場依開盤參考價限制出低價(不可出低)
        LimitMarketOpenPriceFlag,
        //不限市場依開盤參考價限制出低價(可出低)
        NoLimitMarketOpenPriceFlag,
        None
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes names rather than ordinals, so reordering enum constants keeps parcels readable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(warningFlag.name)
        dest.writeString(dayTradeFlag.name)
        dest.writeString(shortSalePriceLimitFlag.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommodityFlag> = object : Parcelable.Creator<CommodityFlag> {
            // Any string that is not an exact constant name makes valueOf throw
            // IllegalArgumentException, and there is no fallback to None. A null read is turned
            // into a string by orEmpty before the lookup.
            override fun createFromParcel(parcel: Parcel): CommodityFlag
                    = CommodityFlag(
                warningFlag = WarningFlag.valueOf(parcel.readString().orEmpty()),
                dayTradeFlag = DayTradeFlag.valueOf(parcel.readString().orEmpty()),
                shortSalePriceLimitFlag = ShortSalePriceLimitFlag.valueOf(parcel.readString().orEmpty())
            )

            // Required by Parcelable.Creator so the platform can allocate typed arrays when
            // unparceling lists.
            override fun newArray(size: Int): Array<CommodityFlag?> = arrayOfNulls(size)
        }

        /**
         * Default for a commodity with no restrictions; every flag is None.
         */
        val EMPTY = CommodityFlag(
            warningFlag = WarningFlag.None,
            dayTradeFlag = DayTradeFlag.None,
            shortSalePriceLimitFlag = ShortSalePriceLimitFlag.None
        )
    }
}

/**
 * The when has no else branch, so adding a WarningFlag constant fails compilation until it gets a
 * resource here. None still returns a resource string, not null.
 */
fun CommodityFlag.WarningFlag.getName(context: Context): String =
    when (this) {
        CommodityFlag.WarningFlag.CashRepaymentPause -> context.getString(R.string.pocket_cash_repayment)
        CommodityFlag.WarningFlag.FullCashDeliveryStock -> context.getString(R.string.pocket_full_cash_delivery_stock)
        CommodityFlag.WarningFlag.MarginTradeBuyPause -> context.getString(R.string.pocket_margin_trade_buy_pause)
        CommodityFlag.WarningFlag.ShortSalePause -> context.getString(R.string.pocket_short_sale_pause)
        CommodityFlag.WarningFlag.WarningStock -> context.getString(R.string.pocket_warning_stock)
        CommodityFlag.WarningFlag.None -> context.getString(R.string.empty)
    }

/**
 * Bidirectional maps to the can-day-trade text; Cannot and CanBuyBeforeSell each have their own
 * resource.
 */
fun CommodityFlag.DayTradeFlag.getName(context: Context): String =
    when (this) {
        CommodityFlag.DayTradeFlag.Bidirectional -> context.getString(R.string.pocket_can_day_trade)
        CommodityFlag.DayTradeFlag.CanBuyBeforeSell -> context.getString(R.string.pocket_can_buy_before_sell)
        CommodityFlag.DayTradeFlag.Cannot -> context.getString(R.string.pocket_can_not_day_trade)
        CommodityFlag.DayTradeFlag.None -> context.getString(R.string.empty)
    }

/**
 * LimitMarketOpenPriceFlag maps to the cannot-sell-out resource and NoLimit to the can-sell-out
 * one.
 */
fun CommodityFlag.ShortSalePriceLimitFlag.getName(context: Context): String =
    when (this) {
        CommodityFlag.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag -> context.getString(
            R.string.pocket_price_type_unchanged_can_not_sell_out)
        CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag -> context.getString(
            R.string.pocket_price_type_unchanged_can_sell_out)
        CommodityFlag.ShortSalePriceLimitFlag.None -> context.getString(R.string.empty)
    }
