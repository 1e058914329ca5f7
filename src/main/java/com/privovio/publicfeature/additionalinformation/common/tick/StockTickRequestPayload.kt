/*
 * Holds a stock tick request: a comm key, a starting sequence number and a required quantity. It
 * converts the request to and from a JSON object string. fromString and toJson use the same
 * companion key constants, so a string written by toJson reads back to an equal payload.
 */
package com.privovio.publicfeature.additionalinformation.common.tick

import org.json.JSONObject

data class StockTickRequestPayload(
    val commKey: String,
    val startSeqNo: Long,
    val requireQuantity: Int
) {
    companion object {

        private const val KEY_COMM_KEY = "CommKey"
        private const val KEY_START_SEQ_NO = "StartSeqNo"
        private const val KEY_REQUIRED_QUANTITY = "RequiredQuantity"

        /**
         * Throws JSONException if the text is not a JSON object, a key is missing, or a value
         * cannot be read as the expected type.
         */
        fun fromString(string: String): StockTickRequestPayload {
            val jsonObject = JSONObject(string)
            val commKey = jsonObject.getString(KEY_COMM_KEY)
            val startSeqNo = jsonObject.getLong(KEY_START_SEQ_NO)
            val requiredQuantity = jsonObject.getInt(KEY_REQUIRED_QUANTITY)
            return StockTickRequestPayload(
                commKey, startSeqNo, requiredQuantity
            )
        }
    }

    fun toJson(): String {
        return JSONObject()
            .put(KEY_COMM_KEY, commKey)
            .put(KEY_START_SEQ_NO, startSeqNo)
            .put(KEY_REQUIRED_QUANTITY, requireQuantity)
            .toString()
    }
}
