package com.privovio.publicfeature.domain.usecase.focusindustry.data

/**
 * 指數分類
 */
sealed class IndexCompilationType {
    /**概念股*/
    object Concept : IndexCompilationType()

    /**細產業*/
    object Detail : IndexCompilationType()
}
