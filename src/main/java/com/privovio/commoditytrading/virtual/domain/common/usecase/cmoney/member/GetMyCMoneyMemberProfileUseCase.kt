/*
 * Fetches the caller's own member profile on the compute dispatcher, so that any failure ends up
 * as a failed Result.
 */
package com.privovio.commoditytrading.virtual.domain.common.usecase.cmoney.member

import com.privovio.commoditytrading.virtual.domain.common.repository.cmoney.member.CMoneyMemberRepository
import com.privovio.commoditytrading.virtual.domain.tw.model.data.MyCMoneyMemberProfile
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

class GetMyCMoneyMemberProfileUseCase(
    private val cMoneyMemberRepository: CMoneyMemberRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(): Result<MyCMoneyMemberProfile> = withContext(dispatcher.compute()) {
        // getOrThrow rethrows a failed repository Result so runCatching captures it, along with
        // any exception the repository throws directly.
        runCatching {
            cMoneyMemberRepository.getMyProfile().getOrThrow()
        }
    }
}
