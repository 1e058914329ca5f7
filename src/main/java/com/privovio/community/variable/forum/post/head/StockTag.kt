/*
 * Represents a stock tagged on a post: its key, its name and a bull/bear stance, with an image
 * address formed from the key. Builder maps an Article's tags into StockTags and leaves every
 * stance at NONE. Parcelling writes key, name and the stance's constant name, which are read back
 * in that order.
 */
package com.privovio.community.variable.forum.post.head

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 股票標籤
 *
 * @property stockKey 股票id
 * @property stockName 股票名字
 * @property bullBear 多空
 */
data class StockTag(
    val stockKey:String,
    val stockName:String,
    val bullBear: BullBear = BullBear.NONE
): Parcelable {

    /**
     * 股票的圖片路徑
     */
    val stockImageUrl: String
        get() = "https://www.stocks.example//follow/static/t/images/stock/dayline/${stockKey}.png"

    /**
     * 多空
     */
    enum class BullBear {
        BULL {
            override val value: Int
                get() = 1
        },
        BEAR {
            override val value: Int
                get() = -1
        },
        NONE {
            override val value: Int
                get() = 0
        };

        /**
         * getType maps 1, -1 and 0 to their constants; any other number, for example 2, falls back
         * to NONE instead of failing.
         */
        companion object {

            /**
             *  從數字取得多空類型
             *
             * @param value 數字類型
             * @return 多空類型
             */
            fun getType(value: Int): BullBear =
                when (value) {
                    1 -> BULL
                    -1 -> BEAR
                    0 -> NONE
                    else -> {
                        NONE
                    }
                }
        }

        abstract val value: Int
    }

    /**
     * The stance is restored by name with valueOf, not by its number, so renaming a constant
     * breaks data that was parcelled earlier.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        BullBear.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockKey)
        parcel.writeString(stockName)
        parcel.writeString(bullBear.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * [StockTag] 建置器
     */
    class Builder {
        /**
         * 建置資料
         *
         * @param article 文章資訊
         * @return [StockTag] 列表，如果其中一個為空時，會直接回傳 null
         */
        fun build(article: Article?):List<StockTag>?{
            article?:return null
            val stockTags = article.stockTags?:return null
            // An empty source list gives an empty result, while a missing list gives null, so
            // callers can tell "no tags" from absent data.
            if(stockTags.isEmpty()){
                return emptyList()
            }

            return stockTags.map {

                // Because map is inline, these returns exit build itself, so one null entry, key
                // or name makes the whole result null: three tags with the second one nameless
                // give null, not two tags.
                StockTag(
                    stockKey = it?.commKey ?:return null,
                    stockName = it.commName ?: return null
                )
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<StockTag> {
        override fun createFromParcel(parcel: Parcel): StockTag {
            return StockTag(parcel)
        }

        override fun newArray(size: Int): Array<StockTag?> {
            return arrayOfNulls(size)
        }
    }
}
