/*
 * Fixed-message broker exception that the base valueOf returns for code 400.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.broker

class BrokerImageRecognitionRecognitionFailureException :
    BrokerImageRecognitionException(message = "圖片辨識失敗")
