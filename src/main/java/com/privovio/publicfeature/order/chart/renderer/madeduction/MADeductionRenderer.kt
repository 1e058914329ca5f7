package com.privovio.publicfeature.order.chart.renderer.madeduction

import android.graphics.Canvas

/**
 * Implementations draw MA deduction labels using only the given canvas.
 */
interface MADeductionRenderer {

    /**
     * Draw MA deduction labels on [canvas].
     *
     * @param canvas
     */
    fun drawMADeductions(canvas: Canvas)
}
