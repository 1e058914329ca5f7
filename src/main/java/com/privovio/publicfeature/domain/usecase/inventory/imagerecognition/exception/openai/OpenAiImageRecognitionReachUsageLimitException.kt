/*
 * Fixed-message OpenAI exception that the base valueOf returns for code 429.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai

class OpenAiImageRecognitionReachUsageLimitException :
    OpenAiImageRecognitionException(message = "圖片上傳次數已達上限")
