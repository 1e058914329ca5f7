/*
 * Represents the outcomes of a realtime subscription: it succeeded, it failed, or an update
 * delivered new AdditionalInformation.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.realtime

import com.privovio.domain_additionalinformation.data.AdditionalInformation

internal sealed class RealtimeAction {
    object SubscribeSuccess : RealtimeAction()
    object SubscribeFailure : RealtimeAction()
    data class DataUpdate(val information: AdditionalInformation) : RealtimeAction()
}
