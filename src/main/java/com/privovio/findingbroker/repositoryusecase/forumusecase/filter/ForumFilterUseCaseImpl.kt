/*
 * Mirrors each stored write of the forum filter flag into a BehaviorSubject, so a new observer
 * first gets the current flag and then each later change.
 */
package com.privovio.findingbroker.repositoryusecase.forumusecase.filter

import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the setting in [AppPreferences] and hands each stored value on to the observers.
 */
class ForumFilterUseCaseImpl(
    private val appPreferences: AppPreferences
) : ForumFilterUseCase {
    /**
     * The subject is created on first use, seeded with the flag read from preferences at that
     * moment.
     */
    private val subject: BehaviorSubject<Boolean> by lazy {
        BehaviorSubject.createDefault(appPreferences.isFilterNonBindPhoneAuthor)
    }

    override fun isFilterNonBindPhoneAuthor(): Observable<Boolean> = subject.hide()

    /**
     * Nothing happens until the Completable is subscribed. Preferences are written before
     * observers see the new value.
     */
    override fun setIsFilterNonBindPhoneAuthor(isEnable: Boolean): Completable = Completable.fromAction {
        appPreferences.isFilterNonBindPhoneAuthor = isEnable
        subject.onNext(isEnable)
    }
}
