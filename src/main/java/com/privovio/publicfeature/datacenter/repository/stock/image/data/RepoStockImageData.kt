/*
 * Holds a stock chart image response as non-null strings and converts the backend body into this
 * model.
 */
package com.privovio.publicfeature.datacenter.repository.stock.image.data

import com.privovio.backend2.stockimage.service.api.GetStockImageResponseBody

/**
 *  股票圖表內容 response model
 *
 */
data class RepoStockImageData(

    /**
     *  圖片內容（base 64）
     */
    val imageData: String,

    /**
     *  狀態訊息
     */
    val message: String
) {

    companion object {

        /**
         * A null imageData or message becomes an empty string, so callers cannot tell a missing
         * value from an empty one.
         */
        internal fun GetStockImageResponseBody.toRepoModel(): RepoStockImageData {
            return RepoStockImageData(
                imageData = this.imageData ?: "",
                message = this.message ?: ""
            )
        }
    }
}
