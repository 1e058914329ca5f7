/*
 * Outcomes of the URL request: the URL, or the failure's throwable.
 */
package com.privovio.findingbroker.view.crm

sealed class CrmViewEvent {
    class RequestSuccess(val url: String) : CrmViewEvent()

    class RequestFailed(val throwable: Throwable) : CrmViewEvent()
}
