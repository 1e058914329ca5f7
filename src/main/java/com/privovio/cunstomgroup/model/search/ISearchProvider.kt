package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.search.room.SearchDao
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting

/**
 * What the search needs from the app: the search service, the history store, the member whose
 * history it is, and the language and markets searched.
 */
interface ISearchProvider {
    val searchApi: ISearchApi
    val searchDao: SearchDao
    val customGroupSetting: CustomGroupSetting
    fun getMemberGuid(): String
}
