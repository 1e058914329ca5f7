/*
 * Tracks which forum new-feature guides were already shown by keeping their type codes in a
 * persisted string set on the preferences store. A guide needs showing until its code is in that
 * set, and recording it adds the code. Both calls run on the IO dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.forum.newfeature

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.forum.newfeature.data.RepoForumNewFeatureGuideType
import kotlinx.coroutines.withContext

class ForumNewFeatureRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ForumNewFeatureRepository {

    override suspend fun getIsShowNewFeatureGuide(type: RepoForumNewFeatureGuideType): Boolean {
        return withContext(dispatcherProvider.io()) {
            val isContain = insecuritySharedPreferences.hasShownForumNewFeatureGuideSet.contains(type.code)
            isContain.not()
        }
    }

    override suspend fun setIsShowNewFeatureGuide(type: RepoForumNewFeatureGuideType) {
        return withContext(dispatcherProvider.io()) {
            // The stored set is copied into a mutable one and written back whole; adding a code
            // already present leaves the set unchanged.
            val originData = insecuritySharedPreferences.hasShownForumNewFeatureGuideSet.toMutableSet()
            originData.add(type.code)
            insecuritySharedPreferences.hasShownForumNewFeatureGuideSet = originData
        }
    }
}
