/*
 * Holds the on/off value of the forum filter for authors without a bound phone and exposes it as
 * LiveData. The first value is read synchronously from the use case's stream, and an init
 * subscription pushes later values onto the main thread. Writes go only to the use case, so the
 * LiveData changes only when that stream emits.
 */
package com.privovio.findingbroker.view.main.other.appsetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.findingbroker.repositoryusecase.forumusecase.filter.ForumFilterUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class AppSettingViewModel(
        private val forumFilterUseCase: ForumFilterUseCase,
) : ViewModel() {

    /**
     * Lazy, so it is created by the first read of state or by the first emission in init. That
     * first read blocks the calling thread until the stream produces a value, and blockingFirst
     * throws if the stream completes empty.
     */
    private val _state by lazy {
        MutableLiveData(
                forumFilterUseCase.isFilterNonBindPhoneAuthor().blockingFirst()
        )
    }

    private val disposables = CompositeDisposable()

    private val currentState: Boolean
        get() = _state.value!!

    val state: LiveData<Boolean>
        get() = _state

    init {
        forumFilterUseCase.isFilterNonBindPhoneAuthor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            _state.value = it
                        }
                )
                .addTo(disposables)
    }

    /**
     * Runs on the io scheduler and does not set _state, so the switch keeps whatever state the
     * init subscription last delivered.
     */
    fun setIsFilterNonBindPhoneAuthor(isEnable: Boolean) {
        forumFilterUseCase.setIsFilterNonBindPhoneAuthor(isEnable)
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    override fun onCleared() {
        // Ends the init subscription so it no longer writes to _state after the view model is
        // gone.
        disposables.dispose()
        super.onCleared()
    }
}
