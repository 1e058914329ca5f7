package com.privovio.publicfeature.domain.usecase.detailindustry.data

/**
 * KData 參數
 *
 * @property industryId 產業 id
 */
data class KDataParam(
    val industryId: String
)
