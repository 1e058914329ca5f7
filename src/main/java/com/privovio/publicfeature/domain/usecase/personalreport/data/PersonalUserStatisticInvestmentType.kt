/*
 * Represents a personal user statistic's investment type as a closed set of four singleton cases,
 * and converts the matching repository-layer type into them.
 */
package com.privovio.publicfeature.domain.usecase.personalreport.data

import com.privovio.publicfeature.datacenter.repository.personalreport.data.RepoPersonalUserStatisticInvestmentType

sealed class PersonalUserStatisticInvestmentType {

    companion object {

        /**
         * Maps each repository case to the case with the same name; this when has no else branch,
         * so the compiler rejects it until a new repository case gets its own branch.
         */
        internal fun RepoPersonalUserStatisticInvestmentType.toUseCaseInvestmentType() = when (this) {
            // Long here is this class's nested Long object, not kotlin.Long, because the nested
            // name shadows the built-in one.
            RepoPersonalUserStatisticInvestmentType.Long -> Long
            RepoPersonalUserStatisticInvestmentType.None -> None
            RepoPersonalUserStatisticInvestmentType.Short -> Short
            RepoPersonalUserStatisticInvestmentType.Swing -> Swing
        }
    }

    /**
     * 短線
     */
    data object Swing : PersonalUserStatisticInvestmentType()

    data object Long : PersonalUserStatisticInvestmentType()

    data object Short : PersonalUserStatisticInvestmentType()

    data object None : PersonalUserStatisticInvestmentType()
}
