/*
 * Public listener type adding no members; its onLatest callback gets a List of
 * AdditionalInformation.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

interface AdditionalInformationTargetListener : AdditionalInformationWebSocketAndApiListener<List<AdditionalInformation>>
