/*
 * Sealed request outcome: a failure carrying its Throwable, or success carrying a URL.
 */
package com.privovio.publicfeature.feature.crm.view.data

sealed class CrmViewEvent {

    class RequestFailed(val throwable: Throwable) : CrmViewEvent()

    class RequestSuccess(val url: String) : CrmViewEvent()
}
