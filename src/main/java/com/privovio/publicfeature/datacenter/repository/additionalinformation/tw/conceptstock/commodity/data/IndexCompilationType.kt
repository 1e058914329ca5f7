/*
 * Defines the index compilation types as singleton objects, each holding a fixed number code from
 * 0 to 4, and looks a type up by its code.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.commodity.data

/**
 * 指數編製類型
 *
 * @property value 指數編製類型號碼
 */
sealed class IndexCompilationType(val value: Int) {
    data object ConceptStock : IndexCompilationType(0)
    data object TseIndexCompilation : IndexCompilationType(1)
    data object OtcIndexCompilation : IndexCompilationType(2)
    data object CmIndustry : IndexCompilationType(3)
    data object GroupStock : IndexCompilationType(4)

    /**
     * The all getter builds a new list on each access. A type left out of this list can never be
     * returned by fromValue.
     */
    companion object {

        // 指數編製類型值說明_Note: 如果有新的指數編製類型要放在這
        private val all: List<IndexCompilationType>
            get() = listOf(
                ConceptStock,
                TseIndexCompilation,
                OtcIndexCompilation,
                CmIndustry,
                GroupStock
            )

        /**
         * 依號碼返回 [IndexCompilationType]
         */
        fun fromValue(value: Int): IndexCompilationType? {
            // Searches the list in order. A code with no match, such as 5, returns null.
            return all.firstOrNull { it.value == value }
        }
    }
}
