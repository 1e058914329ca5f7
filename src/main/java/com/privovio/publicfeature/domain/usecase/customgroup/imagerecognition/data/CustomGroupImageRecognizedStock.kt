/*
 * Holds a recognized stock's id and a name that may be null.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.data

data class CustomGroupImageRecognizedStock(
  val stockId: String,
  val name: String?
)
