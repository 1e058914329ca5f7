/*
 * Gives the media3 player a factory that produces exactly one Mp4Extractor, configured with the
 * flags last set.
 */
package com.privovio.community.video

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.mp4.Mp4Extractor

/**
 * Mp4Extractor
 */
class Mp4ExtractorsFactory : ExtractorsFactory {
  private var flag: Int = 0

  /**
   * Returns this so the call can be chained; the flags default to 0 if this is never called.
   */
  fun setExtractorFlags(flag: Int): ExtractorsFactory {
    this.flag = flag
    return this
  }

  override fun createExtractors(): Array<Extractor> {
    return arrayOf(Mp4Extractor(flag))
  }
}
