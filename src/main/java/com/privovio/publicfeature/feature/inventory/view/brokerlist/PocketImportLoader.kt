/*
 * Links the current member to the Pocket broker: load gathers the member, Pocket user and
 * broker-name data, builds one BrokerAccount from them, then submits the account and the consent
 * for it. The three lookups run at the same time on the caller's scope, and the two submissions
 * also run at the same time. Failed lookups become empty fields instead of stopping the load.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.UpdateTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.consent.SignBrokerConsentUseCase
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

class PocketImportLoader(
    private val model: BrokerListViewModel,
) {

    /**
     * getOrNull turns each failed lookup into null, so a lookup error never ends the load early.
     */
    suspend fun load(scope: CoroutineScope) {
        val brokerId = Broker.Pocket.id

        // 1. 建立 defer
        val userInformationDeferred = scope.async {
            model.getUserInformationUseCase.invoke().getOrNull()
        }
        val pocketUserInfoDeferred = scope.async {
            model.twGetPocketUserInfoUseCase.invoke().getOrNull()
        }
        val brokerNameDeferred = scope.async {
            model.getTwBrokerNameUseCase.invoke(
                GetTwBrokerNameUseCase.Request(
                    GetTwBrokerNameUseCase.Request.Type.Target(
                        brokerId
                    )
                )
            ).getOrNull()
        }

        // 2. 收集結果
        val userInfo = userInformationDeferred.await()
        // The three calls are already running, so awaiting them one after another does not make
        // them run in sequence.
        val pocketUserInfo = pocketUserInfoDeferred.await()
        val pocketInfo = brokerNameDeferred.await()

        // If the name lookup failed or has no entry for the Pocket id, an empty name is used.
        val pocketName = pocketInfo?.brokerNameMap?.get(brokerId)?.brokerName ?: ""
        val brokerAccount = BrokerAccount(
            userId = userInfo?.memberId.orEmpty(),
            brokerId = brokerId,
            brokerName = pocketName,
            subBrokerId = "",
            account = pocketUserInfo?.identityCard.orEmpty(),
            password = pocketUserInfo?.pwd.orEmpty(),
            birthday = pocketUserInfo?.birthday?.toString().orEmpty()
        )

        // 3. 送出
        val setBrokerAccountResult = scope.async {
            model.updateTwBrokerAccountUseCase.invoke(
                UpdateTwBrokerAccountUseCase.Request(
                    listOf(
                        brokerAccount
                    )
                )
            )
        }
        val signBrokerConsentDeferred = scope.async {
            model.signBrokerConsentUseCase.invoke(
                SignBrokerConsentUseCase.Request(
                    brokerId
                )
            )
        }

        // This waits for the account update to finish; a failed update sets workingState to Error.
        setBrokerAccountResult.await().onFailure { e ->
            model._uiState.update {
                it.copy(
                    workingState = WorkingState.Error(e)
                )
            }
        }

        val signBrokerConsentResult = signBrokerConsentDeferred.await()
        // A failed consent signing also sets workingState to Error; when it succeeds, _uiState is
        // left unchanged.
        signBrokerConsentResult.onFailure { e ->
            model._uiState.update {
                it.copy(
                    workingState = WorkingState.Error(e)
                )
            }
        }
    }

}
