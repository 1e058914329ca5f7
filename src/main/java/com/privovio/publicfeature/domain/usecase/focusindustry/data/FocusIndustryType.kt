/*
 * Defines a sealed set of singleton kinds of focus industry groups, each labelled by its own
 * comment. Because the class is sealed, a when over FocusIndustryType can cover all nine objects
 * without an else branch.
 */
package com.privovio.publicfeature.domain.usecase.focusindustry.data

sealed class FocusIndustryType {
    /**類型：強勢族群*/
    object Strong : FocusIndustryType()

    /**類型：弱勢族群*/
    object Weak : FocusIndustryType()

    /**類型：爆量族群*/
    object VolumeStrong : FocusIndustryType()

    /**類型：創意族群*/
    object Comprehensive : FocusIndustryType()

    /**類型：分鐘飆升族群*/
    object MinuteJump : FocusIndustryType()

    /**類型：分鐘落底族群*/
    object MinuteFall : FocusIndustryType()

    /**類型：分鐘熱門族群*/
    object MinuteHot : FocusIndustryType()

    /**類型：資金焦族群*/
    object FundsFocus : FocusIndustryType()

    /**類型：資金落族群*/
    object FundsSlack : FocusIndustryType()
}
