/*
 * Holds a commodity key and a minute interval, and converts them to and from a JSON object string.
 */
package com.privovio.publicfeature.additionalinformation.common.candlestick

import org.json.JSONObject

class CandlestickChartTickRequestValue(val commKey: String, val minuteInterval: Int) {
    companion object {
        private const val ARG_COMMODITY = "Commodity"
        private const val ARG_MINUTE_INTERVAL = "MinuteInterval"
        /**
         * Throws a JSONException if the text is not valid JSON, or if either field is missing or
         * cannot be read as the required type.
         */
        fun fromJsonString(string: String): CandlestickChartTickRequestValue {
            val jsonObject = JSONObject(string)
            val commKey = jsonObject.getString(ARG_COMMODITY)
            val minuteInterval = jsonObject.getInt(ARG_MINUTE_INTERVAL)
            return CandlestickChartTickRequestValue(commKey, minuteInterval)
        }
    }

    /**
     * Writes the same two keys that fromJsonString reads, so the output can be parsed back.
     */
    fun toJsonString(): String {
        return JSONObject()
            .put(ARG_COMMODITY, commKey)
            .put(ARG_MINUTE_INTERVAL, minuteInterval)
            .toString()
    }
}
