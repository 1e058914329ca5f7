/*
 * Signals that a post detail is still in its default state.
 */
package com.privovio.community.model.postdetail

class DetailDefaultException(
    override val message: String = "PosDetail is default."
) : Exception()
