package com.privovio.findingbroker.repositoryusecase.forumusecase.filter

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The forum filter setting: whether authors without a bound phone are filtered out.
 */
interface ForumFilterUseCase {
    /**
     * The stored value first, then each new one.
     */
    fun isFilterNonBindPhoneAuthor(): Observable<Boolean>

    fun setIsFilterNonBindPhoneAuthor(isEnable: Boolean): Completable
}
