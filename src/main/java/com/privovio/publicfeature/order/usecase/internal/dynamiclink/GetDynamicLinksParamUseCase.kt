/*
 * Declares a suspending use case that yields a DynamicLinksParam wrapped in a Result.
 */
package com.privovio.publicfeature.order.usecase.internal.dynamiclink

/**
 * 取得Dynamic Link中的link端所需發送請求該執行的link網址
 */
internal interface GetDynamicLinksParamUseCase {

    suspend operator fun invoke(): Result<DynamicLinksParam>
}
