/*
 * Sets the birthday on one broker account by reading the whole account list, copying the matching
 * entry with the new birthday and saving the full list back, all on the compute dispatcher. Any
 * failure from the read or the write is returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.broker.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
import kotlinx.coroutines.withContext

/**
 * 更新券商帳戶生日用例
 */
class UpdateTwBrokerAccountBirthdayUseCase(
    private val getTwBrokerAccountUseCase: GetTwBrokerAccountUseCase,
    private val updateTwBrokerAccountUseCase: UpdateTwBrokerAccountUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param brokerId 券商ID
     * @param subBrokerId 子券商ID
     * @param birthday 生日
     */
    data class Request(
        val brokerId: String,
        val subBrokerId: String,
        val birthday: String,
    )

    suspend operator fun invoke(request: Request): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            return@withContext runCatching {
                val brokerResponse = getTwBrokerAccountUseCase()
                val rawData = brokerResponse.getOrThrow()
                // An entry matches only when both brokerId and subBrokerId are equal. If no entry
                // matches, the unchanged list is still saved and Unit is returned as success. If
                // several entries match, each one gets the birthday.
                val brokerAccountList = rawData.brokerAccountList.map {
                    if (it.brokerId == request.brokerId && it.subBrokerId == request.subBrokerId) {
                        it.copy(birthday = request.birthday)
                    } else {
                        it
                    }
                }
                // Calling getOrThrow inside runCatching makes a failed save become the failure of
                // this call.
                updateTwBrokerAccountUseCase(
                    request = UpdateTwBrokerAccountUseCase.Request(brokerAccountList)
                ).getOrThrow()
            }
        }
}
