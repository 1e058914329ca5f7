/*
 * Holds the stored price bounds for each valuation method and places a given price into an
 * EvaluationLevel band. toEvaluationLevel calls getEvaluationInfo, rejects unusable bounds, and
 * then compares the price against the cheap, middle and expensive prices in ascending order.
 */
package com.privovio.publicfeature.evaluation

data class StockEvaluation(
    val stockId: String,
    private val evaluationInfoMap: Map<EvaluationMethod, EvaluationInfo?>
) {
    fun toEvaluationLevel(
        price: Double,
        evaluationMethod: EvaluationMethod = EvaluationMethod.COMPREHENSIVE
    ): EvaluationLevel {
        // NaN would fail every comparison below, so returning early gives Unevaluable without a
        // map lookup.
        if (price.isNaN()) {
            return EvaluationLevel.Unevaluable
        }
        val evaluationInfo = getEvaluationInfo(evaluationMethod)

        val cheapPrice = evaluationInfo?.cheapPrice
        val expensivePrice = evaluationInfo?.expensivePrice

        val evaluate = when {
            // A missing key, a null map value, or a NaN or zero bound all count as unevaluable, so
            // a zero bound is never used as a price.
            cheapPrice == null || cheapPrice.isNaN() || cheapPrice == 0.0 || expensivePrice == null || expensivePrice.isNaN() || expensivePrice == 0.0 -> {
                EvaluationLevel.Unevaluable
            }

            // Only the comprehensive method rejects equal bounds; for another method with cheap
            // and expensive both 100, a price of 100 is Cheap.
            evaluationMethod == EvaluationMethod.COMPREHENSIVE && cheapPrice == expensivePrice -> {
                EvaluationLevel.Unevaluable
            }

            else -> {
                val middlePrice = evaluationInfo.middlePrice

                // Example with cheap 50, middle 60 and expensive 70: 50 is Cheap, 55 is
                // LittleCheap, 65 is LittleExpensive and 70 is Expensive.
                when {
                    price <= cheapPrice -> {
                        EvaluationLevel.Cheap
                    }

                    cheapPrice < price && price <= middlePrice -> {
                        EvaluationLevel.LittleCheap
                    }

                    middlePrice < price && price < expensivePrice -> {
                        EvaluationLevel.LittleExpensive
                    }

                    price >= expensivePrice -> {
                        EvaluationLevel.Expensive
                    }

                    else -> {
                        EvaluationLevel.Unevaluable
                    }
                }
            }
        }
        return evaluate
    }

    /**
     * 取得評價資訊, 依據 evaluationMethod
     */
    fun getEvaluationInfo(evaluationMethod: EvaluationMethod = EvaluationMethod.COMPREHENSIVE): EvaluationInfo? {
        return evaluationInfoMap[evaluationMethod]
    }
}
