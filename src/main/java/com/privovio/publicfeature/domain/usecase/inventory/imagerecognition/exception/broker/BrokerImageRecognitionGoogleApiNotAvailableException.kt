/*
 * Fixed-message broker exception that the base valueOf returns for code 503.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.broker

class BrokerImageRecognitionGoogleApiNotAvailableException :
    BrokerImageRecognitionException(message = "Google API 目前不可用")
