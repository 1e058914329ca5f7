/*
 * Holds the selectable cheap and expensive thresholds for four valuation methods, each list keyed
 * by Param keys with one entry marked pDefault. The default getters find that key in the lists,
 * and getDefaultMap builds a map from method id to a pair that picks pDefault on both sides.
 * COMPREHENSIVE has no constant here, so its id never appears in the default map.
 */
package com.privovio.publicfeature.evaluation

enum class EvaluationParam(
    val method: EvaluationMethod,
    val cheapParams: List<Param>,
    val expensiveParams: List<Param>
) {

    ROE(
        method = EvaluationMethod.ROE,
        cheapParams = listOf(
            Param("p0", 3),
            Param("pDefault", 4),
            Param("p2", 5)
        ),
        expensiveParams = listOf(
            Param("pDefault", 6),
            Param("p1", 7),
            Param("p2", 8)
        )
    ),

    EPS(
        method = EvaluationMethod.EPS,
        cheapParams = listOf(
            Param("p0", 10),
            Param("p1", 11),
            Param("pDefault", 12),
            Param("p3", 13),
            Param("p4", 14)
        ),
        expensiveParams = listOf(
            Param("pDefault", 15),
            Param("p1", 16),
            Param("p2", 17),
            Param("p3", 18),
            Param("p4", 19),
            Param("p5", 20)
        )
    ),

    DIVIDEND(
        method = EvaluationMethod.DIVIDEND,
        cheapParams = listOf(
            Param("pDefault", 0.05),
            Param("p1", 0.06),
            Param("p2", 0.07),
            Param("p3", 0.08)
        ),
        expensiveParams = listOf(
            Param("p0", 0.02),
            Param("pDefault", 0.03),
            Param("p2", 0.04)
        )
    ),

    NET_VALUE(
        method = EvaluationMethod.NET_VALUE,
        cheapParams = listOf(
            Param("p0", 0.8),
            Param("p1", 0.9),
            Param("pDefault", 1.0),
            Param("p3", 1.1)
        ),
        expensiveParams = listOf(
            Param("pDefault", 1.2),
            Param("p1", 1.4),
            Param("p2", 1.6),
            Param("p3", 1.8),
            Param("p4", 2.0)
        )
    );

    /**
     * first throws NoSuchElementException when no entry carries the default key, so every
     * constant's cheap and expensive lists must each keep at least one pDefault entry.
     */
    val defaultCheapParam: Param get() {
        return cheapParams.first { it.key == EvaluationParam.defaultKey }
    }

    val defaultExpensiveParam: Param get() {
        return expensiveParams.first { it.key == EvaluationParam.defaultKey }
    }

    companion object {
        /**
         * Keyed by method.id rather than the enum, so ROE yields "roe" to ("pDefault",
         * "pDefault"); duplicate ids would let a later entry overwrite an earlier one.
         */
        fun getDefaultMap(): Map<String, Pair<String, String>> {
            return EvaluationParam.entries.associate { evaluationParam ->
                evaluationParam.method.id to Pair(
                    first = EvaluationParam.defaultKey,
                    second = EvaluationParam.defaultKey
                )
            }
        }

        /**
         * The constant lists above spell out the same literal instead of referencing this, so a
         * change here must be repeated in every list or the default getters will throw.
         */
        val defaultKey: String
            get() = "pDefault"
    }
}
