/*
 * Closed set of four order actions as singletons; getAll returns them in declaration order, typed
 * as List<SbOrderAction>.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbOrderAction {
  object New : SbOrderAction()
  object Change : SbOrderAction()
  object Delete : SbOrderAction()
  object Deal : SbOrderAction()

  companion object {
    fun getAll() = listOf(
      New,
      Change,
      Delete,
      Deal,
    )
  }
}
