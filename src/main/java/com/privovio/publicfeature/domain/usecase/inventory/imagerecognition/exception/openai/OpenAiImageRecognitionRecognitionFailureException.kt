/*
 * Fixed-message OpenAI exception that the base valueOf returns for code 404.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai

class OpenAiImageRecognitionRecognitionFailureException :
    OpenAiImageRecognitionException(message = "圖片解析失敗")
