/*
 * Fixed-message OpenAI exception; the base valueOf maps no status code to it.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai

class OpenAiImageRecognitionRecognitionPartialFailureException :
    OpenAiImageRecognitionException(message = "圖片部分解析失敗")
