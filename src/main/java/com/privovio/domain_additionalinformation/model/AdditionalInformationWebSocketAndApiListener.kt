/*
 * Merges AdditionalInformationWebSocketListener and ApiResponse; T is the data type onLatest
 * receives.
 */
package com.privovio.domain_additionalinformation.model

interface AdditionalInformationWebSocketAndApiListener<T> : AdditionalInformationWebSocketListener, ApiResponse<T>
