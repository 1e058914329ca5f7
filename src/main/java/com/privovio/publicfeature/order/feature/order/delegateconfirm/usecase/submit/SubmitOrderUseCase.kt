/*
 * Declares submission of an order request, reporting success or failure as a Result with no
 * payload.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit

import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.data.SubmitOrderRequest

/**
 * 提交委託單
 *
 * @param request 委託單
 */
interface SubmitOrderUseCase {

    suspend operator fun invoke(request: SubmitOrderRequest): Result<Unit>

}
