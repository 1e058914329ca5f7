/*
 * Domain-side broker category with two singleton cases, Custom and Other, plus an internal mapping
 * from the repository's category type.
 */
package com.privovio.publicfeature.domain.usecase.broker.data

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerGroupType

/**
 * 對應券商分類
 */
sealed class BrokerGroupType {

    /**
     * 自定義
     */
    data object Custom : BrokerGroupType()

    /**
     * 非上述分類的券商
     */
    data object Other : BrokerGroupType()

    internal companion object {

        internal fun RepoBrokerGroupType.toUseCaseType(): BrokerGroupType {
            // There is no else branch, so each repository case maps one to one onto the domain
            // object of the same name.
            return when (this) {
                RepoBrokerGroupType.Custom -> Custom
                RepoBrokerGroupType.Other -> Other
            }
        }
    }
}
