package com.privovio.domain_user_behavior.usecase.installreferrer

import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.extension.extractQueries
import com.privovio.domain_user_behavior.repository.InstallReferrerRepository
import com.privovio.domain_user_behavior.repository.OneLinkRepository
import com.privovio.domain_user_behavior.usecase.clientinformation.GetClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.UpdateClientInformationUseCase
import java.net.URI
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get install referrer and generate uuid in [ClientInformation] if uuid of [ClientInformation] was empty.
 * @property installReferrerRepository [InstallReferrerRepository]
 * @property oneLinkRepository [OneLinkRepository]
 * @property getClientInformationUseCase [GetClientInformationUseCase]
 * @property updateClientInformationUseCase [UpdateClientInformationUseCase]
 * @property dispatcher [CoroutineDispatcher]
 */
class UpdateClientInformationWithInstallReferrerUseCase(
    private val installReferrerRepository: InstallReferrerRepository,
    private val oneLinkRepository: OneLinkRepository,
    private val getClientInformationUseCase: GetClientInformationUseCase,
    private val updateClientInformationUseCase: UpdateClientInformationUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * Call to get the install referrer and generate [uuid] to [ClientInformation], if current [ClientInformation.uuid] is empty.
     * @return [Result] contains updated [ClientInformation].
     */
    suspend operator fun invoke() = withContext(dispatcher) {
        runCatching {
            val currentClientInformation = getClientInformationUseCase().getOrThrow()
            // A uuid that is already set is never overwritten; the call fails with
            // IllegalArgumentException inside the Result.
            require(currentClientInformation.uuid.isNullOrBlank()) {
                "ClientInformation has already contains install referrer data. There is no necessary to update it."
            }
            val installReferrer = installReferrerRepository.getInstallReferrer().getOrThrow()
            // Try to extract uuid from the install referrer. If fail to extract, generate a uuid for the current install.
            val uuid = installReferrer.referrerUrl?.extractQueries()?.get("cmoney_onelink")?.let { linkStr ->
                val uri = URI.create(linkStr)
                // The uuid sits two levels deep: the value of the referrer's "cmoney_onelink"
                // query is itself a link, and "uuid" is read from that link's own query. If any
                // step yields null, a random UUID is used. A malformed link makes URI.create
                // throw, which fails the whole call.
                uri.query
            }?.extractQueries()?.get("uuid") ?: UUID.randomUUID().toString()
            // The uuid goes to the one-link store before the client information is saved, so a
            // later save failure does not undo this.
            oneLinkRepository.updateUuid(uuid)
            val newClientInformation = currentClientInformation.copy(
                uuid = uuid
            )
            updateClientInformationUseCase(newClientInformation).getOrThrow()
            newClientInformation
        }
    }
}
