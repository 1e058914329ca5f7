/*
 * Maps the index-compilation codes 3 and 0 to two singleton objects, with a reverse lookup by
 * code.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data

/**
 * 指數編制型態
 *
 */
sealed class RepoIndexCompilationType(val code: Int) {

    /**
     * 集保戶股權分散指標
     */
    object Detail : RepoIndexCompilationType(code = 3)

    /**
     * 集保戶股權分散指標 - 概念股
     */
    object Concept : RepoIndexCompilationType(code = 0)

    companion object {

        val all: List<RepoIndexCompilationType>
            get() = listOf(
                Detail, Concept
            )

        /**
         * Returns the matching object, for example valueOf(0) is Concept, or null for any other
         * code such as 1.
         */
        fun valueOf(code: Int): RepoIndexCompilationType? {
            return all.firstOrNull {
                it.code == code
            }
        }
    }
}
