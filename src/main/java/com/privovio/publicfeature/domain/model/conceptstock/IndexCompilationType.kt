package com.privovio.publicfeature.domain.model.conceptstock

/**
 * 概念股類型
 */
sealed class IndexCompilationType {
    /**
     * 概念股
     */
    data object ConceptStock : IndexCompilationType()

    /**
     * 上市指數編製
     */
    data object TseIndexCompilation : IndexCompilationType()

    /**
     * 上櫃指數編製
     */
    data object OtcIndexCompilation : IndexCompilationType()

    /**
     * CMoney 產業
     */
    data object CmIndustry : IndexCompilationType()

    /**
     * 集團股
     */
    data object GroupStock : IndexCompilationType()
}
