/*
 * Holds a stock chart image URL response as non-null strings and converts the backend URL body
 * into this model.
 */
package com.privovio.publicfeature.datacenter.repository.stock.image.data

import com.privovio.backend2.stockimage.service.api.GetStockImageUrlResponseBody

/**
 *  股票圖表網址 response model
 *
 */
data class RepoStockImageUrl(

    /**
     *  連結
     */
    val url: String,

    /**
     *  狀態訊息
     */
    val message: String
) {

    companion object {

        /**
         * A null url or message becomes an empty string, so an empty url may mean the backend sent
         * none.
         */
        internal fun GetStockImageUrlResponseBody.toRepoModel(): RepoStockImageUrl {
            return RepoStockImageUrl(
                url = this.url ?: "",
                message = this.message ?: ""
            )
        }
    }
}
