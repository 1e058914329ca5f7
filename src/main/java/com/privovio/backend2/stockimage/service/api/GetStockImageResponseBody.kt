/*
 * Response payload into which Gson reads the imageData and message JSON keys; either field may be
 * null.
 */
package com.privovio.backend2.stockimage.service.api

import com.google.gson.annotations.SerializedName

data class GetStockImageResponseBody(@SerializedName("imageData") val imageData: String?,
                                     @SerializedName("message") val message: String?)
