package com.privovio.publicfeature.domain.usecase.aichat.message

/**
 * Private to this file, so other use cases cannot share this JPEG default.
 */
private const val DEFAULT_IMAGE_MIME_TYPE = "image/jpeg"
