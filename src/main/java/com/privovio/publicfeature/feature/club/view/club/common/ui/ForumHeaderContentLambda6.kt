/*
 * Composable lambda showing ForumTextContent with a fixed Chinese sample passage and a no-op text
 * action.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable

val ForumHeaderContentLambda6: @Composable () -> Unit = {
    ForumTextContent(
        text = "從過往的經驗，台積電一旦完成填息後，股價上攻的動能相當強勁。對於散戶來說，填息時間可作為良好的布局時機，把握時機投入資金，未來台積電的股價只有",
        onTextAction = {}
    )
}
