/*
 * Module-internal listener type whose onLatest callback receives a List of AdditionalInformation.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

internal interface AdditionalInformationAllListener : AdditionalInformationWebSocketAndApiListener<List<AdditionalInformation>>
