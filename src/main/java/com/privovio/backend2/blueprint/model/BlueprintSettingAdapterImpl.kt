/*
 * Supplies a fixed blueprint domain that ends in a slash, so paths can be appended to it.
 */
package com.privovio.backend2.blueprint.model

class BlueprintSettingAdapterImpl : BlueprintSettingAdapter {

  /**
   * Blueprint domain url
   */
  override val domain: String = "https://connect.backend.example/"
}
