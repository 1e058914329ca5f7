package com.privovio.publicfeature.datacenter.repository.forum.newfeature

import com.privovio.publicfeature.datacenter.repository.forum.newfeature.data.RepoForumNewFeatureGuideType

/**
 * A guide counts as needing display until its type is recorded; this interface offers no way to
 * clear that record.
 */
interface ForumNewFeatureRepository {

    /**
     * 判斷是否要顯示新功能提示
     * @param type 提示類型
     * @return true：需要顯示，false：不需要顯示
     * */
    suspend fun getIsShowNewFeatureGuide(type: RepoForumNewFeatureGuideType): Boolean

    /**
     * 記錄已顯示過新功能提示
     * @param type 提示類型
     * */
    suspend fun setIsShowNewFeatureGuide(type: RepoForumNewFeatureGuideType)

}
