/*
 * Maps each valuation method to an exact-match string id; fromId scans the entries and returns
 * null for unknown ids.
 */
package com.privovio.publicfeature.evaluation

enum class EvaluationMethod(val id: String) {
    COMPREHENSIVE("comprehensive"), ROE("roe"), EPS("eps"), DIVIDEND("dividend"), NET_VALUE("netValue");

    companion object {
        fun fromId(id: String): EvaluationMethod? {
            return EvaluationMethod.entries.firstOrNull { it.id == id }
        }
    }
}
