package com.privovio.cunstomgroup.livedata

/**
 * Makes setValue and postValue public so code outside the class can fire the event.
 */
class NotifyOnlyBeforeObserverMutableLiveEvent<T : Any?> :
    NotifyOnlyBeforeObserverLiveEvent<T>() {
    public override fun setValue(t: T) {
        super.setValue(t)
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }
}
