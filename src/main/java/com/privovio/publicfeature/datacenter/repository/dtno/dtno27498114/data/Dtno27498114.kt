/*
 * Plain data model that holds one record's id, its name and its category.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114.data

data class Dtno27498114(
  val id: String,
  val name: String,
  val category: Dtno27498114Category
)
