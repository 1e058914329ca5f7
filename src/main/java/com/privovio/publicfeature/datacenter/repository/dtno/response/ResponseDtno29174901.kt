/*
 * Gson row holding a stock code and name; either may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class ResponseDtno29174901(
    @SerializedName("股票代號")val id: String?,
    @SerializedName("股票名稱")val name: String?,
)
