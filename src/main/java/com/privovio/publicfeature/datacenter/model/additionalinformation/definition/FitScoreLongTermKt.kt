@file:JvmName("FitScoreLongTermKt")

package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

/**
 * File-private, so only code in this file can read this type name.
 */
private const val TYPE_NAME = "ChipKInventoryFitScoreLongTermDepositStock"
