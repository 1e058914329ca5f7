/*
 * Implements the link contract by always returning a successful Result.
 */
package com.privovio.publicfeature.order.usecase.deeplink

class GetCrmLinkUseCaseImpl : GetCrmLinkUseCase {
    override suspend fun invoke(): Result<String> {
        return Result.success("")
    }

}
