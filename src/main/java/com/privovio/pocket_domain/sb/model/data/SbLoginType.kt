/*
 * Closed set of three login types, each a singleton object; getAll lists them in declaration
 * order.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbLoginType {
  object IdentityCardNumber : SbLoginType()
  object Facebook : SbLoginType()
  object Google : SbLoginType()

  companion object {
    fun getAll() = listOf(IdentityCardNumber, Facebook, Google)
  }
}
