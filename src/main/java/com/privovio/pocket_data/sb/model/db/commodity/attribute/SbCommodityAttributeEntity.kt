/*
 * Defines one Room row of commodity attributes keyed by id, with every column stored as a string.
 * BuyLimit and TradingState turn the raw buyLimit and tradingState codes into typed objects. Their
 * valueOf scans getAll in order and returns null for an unknown code. Four fields carry Gson
 * SerializedName keys for JSON; the others use their property names.
 */
package com.privovio.pocket_data.sb.model.db.commodity.attribute

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * 商品屬性(和投資屬性有關)
 */
@Entity(
   tableName = SbCommodityAttributeEntity.TABLE_NAME,
   primaryKeys = ["id"],
)
/**
 * id is the only primary key, so a table holds at most one row per commodity id.
 */
data class SbCommodityAttributeEntity(
   @ColumnInfo()
   val id: String,

   /**
    * [BuyLimit]
    */
   @ColumnInfo()
   val buyLimit: String,

   /**
    * [TradingState]
    */
   @ColumnInfo()
   val tradingState: String,

   @ColumnInfo()
   val isRegularQuota: String,

   @ColumnInfo()
   val isMarginPurchase: String,

   @ColumnInfo()
   val isOddLot: String,

   @SerializedName("is_french_tff")
   @ColumnInfo()
   val isFrenchTFF: String,

   @SerializedName("is_italy_tff")
   @ColumnInfo()
   val isItalyTFF: String,

   @SerializedName("currency")
   @ColumnInfo()
   val currency: String,
) {
   companion object {
      const val TABLE_NAME = "sb_commodity_attribute"
   }

   /**
    * Codes skip 2 and 4, so valueOf("2") returns null.
    */
   sealed class BuyLimit(val code: String) {
      object None : BuyLimit("0")

      object ProfessionalInvestor : BuyLimit("1")

      object NonProfessionalInvestor : BuyLimit("3")

      object InstitutionalInvestor : BuyLimit("5")

      companion object {
         /**
          * Linear search over getAll: for example, "3" matches NonProfessionalInvestor, and any
          * code outside 0, 1, 3 and 5 gives null.
          */
         fun valueOf(code: String): BuyLimit? {
            for (state in getAll()) {
               if (state.code == code) {
                  return state
               }
            }

            return null
         }

         /**
          * valueOf can only return objects listed here, so a new subclass must be added to this
          * list too.
          */
         fun getAll(): List<BuyLimit> {
            return listOf(
               None,
               ProfessionalInvestor,
               NonProfessionalInvestor,
               InstitutionalInvestor,
            )
         }
      }
   }

   /**
    * Codes 3 through 8 match nothing, so valueOf("5") returns null.
    */
   sealed class TradingState(val code: String) {
      object BuyOrSell : TradingState("0")

      object OnlyBuy : TradingState("1")

      object OnlySell : TradingState("2")

      /**
       * 暫停交易, 無法買賣
       */
      object Pause : TradingState("9")

      companion object {
         fun valueOf(code: String): TradingState? {
            for (state in getAll()) {
               if (state.code == code) {
                  return state
               }
            }

            return null
         }

         /**
          * Builds a new list on each call, in the order valueOf checks.
          */
         fun getAll(): List<TradingState> {
            return listOf(
               BuyOrSell,
               OnlyBuy,
               OnlySell,
               Pause,
            )
         }
      }
   }
}
