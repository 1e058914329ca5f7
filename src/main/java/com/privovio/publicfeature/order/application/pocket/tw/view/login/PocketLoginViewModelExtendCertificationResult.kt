/*
 * Runs the view model's certification update as one suspend call and passes its Result back
 * unchanged.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

/**
 * 延長憑證
 */
internal class PocketLoginViewModelExtendCertificationResult(
    private val viewModel: PocketLoginViewModel
) {
    suspend operator fun invoke(): Result<Unit> = viewModel.certificationUseCase.update()
}
