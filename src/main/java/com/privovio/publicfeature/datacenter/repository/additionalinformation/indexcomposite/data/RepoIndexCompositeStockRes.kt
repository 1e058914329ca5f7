package com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.data

/**
 * Response holding every constituent stock of the requested index.
 */
data class RepoIndexCompositeStockRes(
    val stocks: List<Stock>
) {

    /**
     * 指數成分股
     *
     * @property stockId 成分股id
     * @property stockName 成分股名稱
     */
    data class Stock(
        val stockId: String,
        val stockName: String
    )
}
