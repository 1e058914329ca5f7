/*
 * Gson fills url and message from the JSON response; both are nullable, so callers must check
 * them.
 */
package com.privovio.backend2.stockimage.service.api

import com.google.gson.annotations.SerializedName

data class GetStockImageUrlResponseBody(@SerializedName("url") val url: String?,
                                        @SerializedName("message") val message: String?)
