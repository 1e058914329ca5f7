/*
 * Supplies a CustomGroupSetting whose group type is always Tw and whose market types are always
 * empty; the default document names and the language come from the constructor, defaulting to an
 * empty list and traditional Chinese.
 */
package com.privovio.publicfeature.domain.model.customgroup.empty

import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * Placeholder setting with no default groups and no market types.
 */
class EmptyCustomGroupSetting(
    override val defaultDocNames: List<String> = listOf(),
    override val language: Language = Language.TRADITIONAL_CHINESE
) : CustomGroupSetting {
    override val groupType: GroupType
        get() = GroupType.Tw
    /**
     * Each read builds a new empty list.
     */
    override val marketTypes: List<MarketType>
        get() = listOf()
}
