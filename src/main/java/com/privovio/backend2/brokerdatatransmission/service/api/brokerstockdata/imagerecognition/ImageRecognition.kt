/*
 * Declares the request and response shapes for reading holdings out of screenshots. The request
 * carries the encrypted images together with the wrapped key material needed to decrypt them. The
 * response wraps one body in a subtype that tells a full reading from a partial one. The body
 * nests holdings first by stock and then by how each was bought, and Gson maps the capitalised
 * JSON names. Every response field is nullable, so a field the server leaves out reads as null
 * instead of failing the parse.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.TradeType
import com.google.gson.annotations.SerializedName

/**
 * Screenshots of a broker account's holdings to recognise: AES-encrypted images and the AES key
 * and iv, themselves RSA-encrypted.
 */
data class ImageRecognitionData(
    @SerializedName("CountryISOCode")
    val country: Int,
    @SerializedName("BrokerId")
    val brokerId: String,
    @SerializedName("SubBrokerId")
    val subBrokerId: String,
    @SerializedName("StockDataImages")
    val pictures: List<String>,
    @SerializedName("EncryptedKey")
    val aesEncryptedKey: String,
    @SerializedName("EncryptedIV")
    val aesEncryptedIv: String
)

/**
 * The holdings recognised: all of them, or only part (some images could not be read).
 */
sealed class ImageRecognitionResponse(val stockData: ImageRecognitionResponseBody) {
    /**
     * Both subtypes carry the same body, so only the subtype shows whether every image was read,
     * and a when over the sealed class tells them apart.
     */
    class AllRecognition(stockData: ImageRecognitionResponseBody) : ImageRecognitionResponse(stockData)
    class PartialRecognition(stockData: ImageRecognitionResponseBody) : ImageRecognitionResponse(stockData)
}

/**
 * Has the same fields as the stored-holdings response except IsOpen.
 */
data class ImageRecognitionResponseBody(
    @SerializedName("BrokerId")
    val brokerId: String?,
    @SerializedName("BrokerShortName")
    val brokerShortName: String?,
    @SerializedName("SubBrokerId")
    val subBrokerId: String?,
    @SerializedName("UpdateTime")
    val updateTimeOfUnixTimeSeconds: Long?,
    @SerializedName("InStockData")
    val inStockData: List<ImageRecognitionStockData>?
)

data class ImageRecognitionStockData(
    @SerializedName("StockID")
    val stockId: String?,
    @SerializedName("StockInfos")
    val stockInfos: List<ImageRecognitionStockInfo>?
)

/**
 * TradeType is matched by its serialized name, "0" to "3"; Gson gives null for any other value.
 */
data class ImageRecognitionStockInfo(
    @SerializedName("TradeType")
    val tradeType: TradeType?,
    @SerializedName("Amount")
    val amount: Double?,
    @SerializedName("TradeTotalCost")
    val tradeTotalCost: Double?,
    @SerializedName("CashDividend")
    val cashDividend: Double?,
    @SerializedName("StockDividend")
    val stockDividend: Double?,
    @SerializedName("FirstBuyDate")
    val firstBuyDate: Long?
)
