package com.privovio.findingbroker.repositoryusecase.customgroup

import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType

/**
 * The member's broker groups on the custom-group service ([CustomGroup2Web], of type
 * [DocMarketType.Broker]).
 */
class CustomGroupUseCase(private val web: CustomGroup2Web) {

    /** Adds an empty broker group named [name]; the result is its id. */
    suspend fun create(name: String): Result<String> =
        web.createCustomGroup(name, DocMarketType.Broker).map { it.id }

    /** Sets the brokers of group [groupId], keeping its name; fails if the member has no such group. */
    suspend fun updateContent(groupId: String, brokerIds: List<String>): Result<Unit> =
        web.getCustomGroup(DocMarketType.Broker)
            .mapCatching { groups -> groups.first { it.id == groupId } }
            .mapCatching { web.updateCustomGroup(it.copy(docStockContractPairs = brokerIds)).getOrThrow() }
}
