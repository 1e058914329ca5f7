package com.privovio.publicfeature.evaluation

import kotlinx.coroutines.flow.Flow

/**
 * 股票評價: the cheap and expensive prices of every stock by each [EvaluationMethod].
 */
interface EvaluationUseCase {
    /**
     * The tolerance keys of one method (see [EvaluationParam]); the default key when not given.
     */
    class RefreshParam(
        val cheapParamKey: String = EvaluationParam.defaultKey,
        val expensiveParamKey: String = EvaluationParam.defaultKey
    )

    /**
     * Computes the evaluations again with the keys of [evaluationMap] and publishes them to
     * [getEvaluations].
     */
    suspend fun refresh(evaluationMap: Map<EvaluationMethod, RefreshParam>): Result<Unit>

    fun getEvaluations(): Flow<List<StockEvaluation>>
}
