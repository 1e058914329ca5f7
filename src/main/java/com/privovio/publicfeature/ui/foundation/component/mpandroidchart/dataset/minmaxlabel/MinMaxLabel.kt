/*
 * Declares one mutable flag for turning min/max value labels on or off.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.minmaxlabel

@Suppress("ConstPropertyName")
interface MinMaxLabel {

	/** 是否要顯示最大最小值 */
	var isDrawMinMaxLabel: Boolean
}
