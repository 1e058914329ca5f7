/*
 * Defines constant sets of Taiwan sector codes treated as hidden, grouped into concept,
 * listed-market and OTC codes.
 */
package com.privovio.publicfeature.domain.usecase.sector.data

/**
 * 隱藏的台股概念類產業代碼
 */
val hiddenTwConceptStockIndustries = setOf(
    "TWC13",
    "TWC19",
    "TWC22",
    "TWC23",
    "TWC25",
    "TWC26",
    "TWC28",
    "TWC38",
    "TWC39",
)

/**
 * 隱藏的台股產業代碼 of 上市
 * */
val hiddenTwTseIndustries = setOf(
    "TWB17",
    "TWB23",
)

/**
 * 隱藏的台股產業代碼 of 上櫃
 * */
val hiddenTwOtcIndustries = buildSet {
    addAll(
        listOf(
            "TWC00",
            "TWC16",
            "TWC24",
            "TWCA00"
        )
    )

    // The range is inclusive, so this adds 49 codes, TWC50 through TWC98.
    addAll(
        (50..98).map { "TWC$it" }
    )
}
