/*
 * Module-internal listener whose onLatest receives Signal lists keyed by String.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.Signal

internal interface AdditionalInformationSignalListener :
    AdditionalInformationWebSocketAndApiListener<Map<String, List<Signal>>>
