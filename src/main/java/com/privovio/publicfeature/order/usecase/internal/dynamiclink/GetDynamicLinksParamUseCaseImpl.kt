/*
 * Implements the dynamic link use case and always returns a successful Result, never a failure.
 */
package com.privovio.publicfeature.order.usecase.internal.dynamiclink

internal class GetDynamicLinksParamUseCaseImpl : GetDynamicLinksParamUseCase {

    override suspend operator fun invoke(): Result<DynamicLinksParam> {
        val link = ""
        return Result.success(DynamicLinksParam(link))
    }
}
