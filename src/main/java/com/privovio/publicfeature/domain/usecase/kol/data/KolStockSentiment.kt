package com.privovio.publicfeature.domain.usecase.kol.data

/***********************
 ** UseCase Data model.
 **********************/

data class KolStockSentiment(
    val bullishRatio: Int? = null,
    val bearishRatio: Int? = null,
    val neutralRatio: Int? = null,
    val totalCount: Int? = null
)
