/*
 * Holds one broker report as Gson reads it from JSON, pairing a broker with a commodity's target
 * price, closing price, estimated EPS and summary text.
 */
package com.privovio.backend2.dataadapter.service.api

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves absent keys null, so callers must null-check each
 * one. The SerializedName keys, not the Kotlin names, fix the JSON field names, and date stays an
 * unparsed String.
 */
data class BrokerReport(@SerializedName("date")
                        val date: String?,
                        @SerializedName("brokerId")
                        val brokerId: String?,
                        @SerializedName("brokerName")
                        val brokerName: String?,
                        @SerializedName("commKey")
                        val commKey: String?,
                        @SerializedName("commName")
                        val commName: String?,
                        @SerializedName("targetPrice")
                        val targetPrice: Double?,
                        @SerializedName("closingPrice")
                        val closingPrice: Double?,
                        @SerializedName("summary")
                        val summary: String?,
                        @SerializedName("estimatedEPS")
                        val estimatedEPS: Double?)
