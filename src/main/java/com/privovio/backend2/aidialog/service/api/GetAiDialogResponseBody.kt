package com.privovio.backend2.aidialog.service.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * 取得 Ai 對話
 *
 * @property dataTime 時間
 * @property dialog Json 標記物件
 */
data class GetAiDialogResponseBody(
    @SerializedName(DATA_TIME_KEY) val dataTime: Long,
    @SerializedName(DIALOG_KEY) val dialog: List<DialogItem>
) {
    /**
     * Type
     *
     * 敘述如何解析[DialogItem]
     * @property key String 對應後端的資訊標記
     * @constructor
     */
    enum class Type(val key: String) {
        @SerializedName("text")
        Text("text"),

        @SerializedName("htmlText")
        HtmlText("htmlText"),

        @SerializedName("option")
        Option("option"),

        @SerializedName("stockItem")
        StockItem("stockItem"),

        @SerializedName("authOption")
        AuthOption("authOption"),

        @SerializedName("input")
        Input("input"),

        @SerializedName("customGroupOption")
        CustomGroupOption("customGroupOption"),

        @SerializedName("weekKOption")
        WeekKOption("weekKOption"),

        @SerializedName("stockDescription")
        StockDescription("stockDescription"),

        Unknown("");

        companion object {
            /**
             * From value
             *
             * 可將對應的字串key轉換成對應的列舉類型
             * @param value
             * @return 傳入 null 會回傳 null，找不到對應字串會回傳 [Unknown]
             */
            fun fromValue(value: String?): Type? {
                // A null input stays null, so callers can tell an absent type apart from an
                // unrecognized one.
                if (value == null) return null
                // Any other unmatched string, such as "chart", falls back to Unknown instead of
                // null. Callers can rely on a non-null result whenever the input was non-null.
                return entries.firstOrNull { it.key == value } ?: Unknown
            }
        }
    }

    /**
     * Dialog item
     * 將後端 Json 回應轉換成對應物件的操作結果
     * @constructor
     */
    sealed interface DialogItem {
        /**
         * Gson reads fields, not methods. The JSON key actually comes from each implementation's
         * private type field, which repeats TYPE_KEY.
         */
        @SerializedName(TYPE_KEY)
        fun getType(): Type?

        /**
         * 文字類型
         *
         * @property type 表示為哪種物件
         * @property content 提供顯示的訊息內容
         * @constructor Create empty Text
         */
        data class Text(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.Text,
            @SerializedName("content")
            val content: String?
        ) : DialogItem {
            // Gson builds this class without running Kotlin default arguments, because no
            // no-argument constructor exists. The default type therefore applies only when the
            // class is constructed in code. Parsed JSON that lacks the type key leaves this
            // returning null.
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 文字類型
         *
         * @property type 表示為哪種物件
         * @property content 提供顯示的 Html 訊息內容
         * @constructor Create empty HtmlText
         */
        data class HtmlText(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.HtmlText,
            @SerializedName("content")
            val content: String?
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 選項物件
         *
         * @property type 表示為哪種類型物件
         * @property buttonText 顯示於按鈕上
         * @property link 按鈕行為
         * @property frontIcon 前方圖示
         * @property backIcon 後方圖示
         * @constructor Create empty Option
         */
        data class Option(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.Option,
            @SerializedName("buttonText")
            val buttonText: String?,
            @SerializedName("link")
            val link: Link?,
            @SerializedName("frontIcon")
            val frontIcon: String?,
            @SerializedName("backIcon")
            val backIcon: String?
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 股票相關物件
         *
         * @property type 表示為哪種類型物件
         * @property stockId 股票代號
         * @property stockName 股票名稱
         * @property price 價格
         * @property priceChange 漲跌金額
         * @property limitUpPrice 漲停價格
         * @property limitDownPrice 跌停價格
         * @property link 點擊行為
         * @constructor Create empty Stock
         */
        data class StockItem(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.StockItem,
            @SerializedName("stockId")
            val stockId: String?,
            @SerializedName("stockName")
            val stockName: String?,
            @SerializedName("price")
            val price: Double?,
            @SerializedName("priceChange")
            val priceChange: Double?,
            @SerializedName("limitUpPrice")
            val limitUpPrice: Double?,
            @SerializedName("limitDownPrice")
            val limitDownPrice: Double?,
            @SerializedName("link")
            val link: Link?
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 股票相關清單物件
         *
         * {
         *     "stockList" : {
         *         "stocks": {
         *             "台股": [
         *                 "006203",
         *                 "00670"
         *             ],
         *             "美股":[
         *                 "AAPL",
         *                 "AMZN",
         *                 "GOOG"
         *             ]
         *         }
         *     }
         * }
         *
         * @property type 表示為哪種類型物件
         * @property stocks 股票代號
         * @constructor Create empty Stock
         */
        data class StockList(
            private val type: Type? = null,
            val stocks: Map<String, List<String>>
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 授權相關物件
         *
         * @property type 表示為哪種類型物件
         * @property buttonText 顯示於按鈕上
         * @property stockStrategy Ai 模型代號
         * @property frontIcon 前方圖示
         * @property backIcon 後方圖示
         * @constructor Create empty Auth option
         */
        data class AuthOption(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.AuthOption,
            @SerializedName("buttonText")
            val buttonText: String?,
            @SerializedName("stockStrategy")
            val stockStrategy: String?,
            @SerializedName("frontIcon")
            val frontIcon: String?,
            @SerializedName("backIcon")
            val backIcon: String?
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 輸入相關物件
         *
         * {
         *     "type": "input",
         *     "placeholder": "輸入精選股名稱 或 代號",
         *     "action": {
         *         "type": "jsonMarshal",
         *         "result": {
         *             "notInStrategy": {
         *                 "type": "stockItem"
         *             },
         *             "foundStock": {
         *                 "type": "stockItem",
         *                 "link": {
         *                     "href": "strategy://stock/6176DED1-FB5A-4CA5-98B7-FC5E5EE09154/stock/$0",
         *                     "method": "push"
         *                 }
         *             }
         *         }
         *     }
         * }
         *
         * @property type 表示為哪種類型物件
         * @property placeholder 當沒有進行輸入時，顯示於左側提示文字
         * @property action 輸入事件
         * @constructor Create empty Input
         */
        data class Input(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.Input,
            @SerializedName("placeholder")
            val placeholder: String?,
            @SerializedName("action")
            @JsonAdapter(InputActionListAdapter::class)
            val action: List<InputAction>?
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 精選股相關物件
         *
         * @property type 表示為哪種類型物件
         * @property buttonText 顯示於按鈕上
         * @property stockId Ai 模型代號
         * @property frontIcon 前方圖示
         * @property backIcon 後方圖示
         * @constructor Create empty CustomGroupOption
         */
        data class CustomGroupOption(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.CustomGroupOption,
            @SerializedName("buttonText")
            val buttonText: String?,
            @SerializedName("stockId")
            val stockId: String?,
            @SerializedName("frontIcon")
            val frontIcon: String?,
            @SerializedName("backIcon")
            val backIcon: String?
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 週K相關物件
         *
         * @property type 表示為哪種類型物件
         * @property buttonText 顯示於按鈕上
         * @property stockId Ai 模型代號
         * @property frontIcon 前方圖示
         * @property backIcon 後方圖示
         * @constructor Create empty WeekKOption
         */
        data class WeekKOption(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.WeekKOption,
            @SerializedName("buttonText")
            val buttonText: String?,
            @SerializedName("stockId")
            val stockId: String?,
            @SerializedName("frontIcon")
            val frontIcon: String?,
            @SerializedName("backIcon")
            val backIcon: String?
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 標題型物件
         *
         * @property type 表示為哪種類型物件
         * @property content stockStrategy 的相關描述
         * @property stockId Ai 模型代號
         * @property trend 趨勢名稱
         * @property trendIcon 趨勢圖示
         * @constructor Create empty StockDescription
         */
        data class StockDescription(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.StockDescription,
            @SerializedName("content")
            val content: String?,
            @SerializedName("stockId")
            val stockId: String?,
            @SerializedName("trend")
            val trend: String?,
            @SerializedName("trendIcon")
            val trendIcon: String?
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }

        /**
         * 未知的類型，請填寫相關資訊，以利我們後方整理與新增
         *
         * @property type 後方填寫後，將會改為對應的欄位資訊，內建為[Type.Unknown]
         * @property rawJson 原始 JSON 字串
         * @constructor Create empty Unknown
         */
        data class Unknown(
            @SerializedName(TYPE_KEY)
            private val type: Type? = Type.Unknown,
            val rawJson: String,
        ) : DialogItem {
            override fun getType(): Type? {
                return type
            }
        }
    }

    /**
     * Link
     *
     * @property href
     * @property method
     * @constructor Create empty Link
     */
    data class Link(
        @SerializedName("href")
        val href: String?,
        @SerializedName("method")
        val method: String?
    )

    /**
     * Input action
     *
     * @property type
     * @property link
     * @property result
     * @constructor Create empty Input action
     */
    data class InputAction(
        @SerializedName("type")
        val type: String?,
        @SerializedName("link")
        val link: Link?,
        @SerializedName("result")
        val result: InputResult?
    )

    /**
     * Result item
     *
     * @property type
     * @property link
     * @constructor Create empty Result item
     */
    data class ResultItem(
        @SerializedName("type")
        val type: String?,
        @SerializedName("link")
        val link: Link?
    )

    /**
     * Input result
     *
     * @property notInStrategy
     * @property foundStock
     * @constructor Create empty Input result
     */
    data class InputResult(
        @SerializedName("notInStrategy")
        val notInStrategy: ResultItem?,
        @SerializedName("foundStock")
        val foundStock: ResultItem?
    )

    /**
     * These keys are shared by the top-level fields and by every DialogItem's type field. Renaming
     * one changes the JSON mapping for all of them at once.
     */
    companion object {
        const val DATA_TIME_KEY = "dataTime"
        const val DIALOG_KEY = "dialog"
        const val TYPE_KEY = "type"
    }
}

/**
 * 將 action 欄位解析為清單，接受單一物件或陣列
 */
private class InputActionListAdapter : JsonDeserializer<List<GetAiDialogResponseBody.InputAction>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: java.lang.reflect.Type,
        context: JsonDeserializationContext
    ): List<GetAiDialogResponseBody.InputAction> {
        val items: Iterable<JsonElement> = if (json.isJsonArray) json.asJsonArray else listOf(json)
        return items.map {
            context.deserialize<GetAiDialogResponseBody.InputAction>(it, GetAiDialogResponseBody.InputAction::class.java)
        }
    }
}
