package com.privovio.community_white_list.usecase

/**
 * Sends a verification code to the cellphone to bind; success tells how long the code lasts.
 */
interface BindCellphoneUseCase {
    suspend operator fun invoke(cellphoneNumber: String): Result<VerifyInfo>
}
