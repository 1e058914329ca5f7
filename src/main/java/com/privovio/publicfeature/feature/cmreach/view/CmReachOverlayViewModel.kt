package com.privovio.publicfeature.feature.cmreach.view

import androidx.lifecycle.ViewModel

/**
 * 提供給 public feature compose 消費的 ui 來源
 */
internal class CmReachOverlayViewModel(
    cmReachOverlayModel: CmReachOverlayModelDelegate
) : ViewModel(
    cmReachOverlayModel.cmReachOverlayCoroutineScope as AutoCloseable
), CmReachOverlayModelDelegate by cmReachOverlayModel
