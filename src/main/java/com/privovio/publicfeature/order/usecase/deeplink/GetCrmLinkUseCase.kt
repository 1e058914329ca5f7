/*
 * A suspending, invocable contract that yields a link string wrapped in Result.
 */
package com.privovio.publicfeature.order.usecase.deeplink

/**
 * 取得crm連結
 */
interface GetCrmLinkUseCase {
    suspend operator fun invoke() : Result<String>
}
