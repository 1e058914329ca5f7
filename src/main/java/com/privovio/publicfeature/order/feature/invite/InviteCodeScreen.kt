/*
 * Shows an invite-code screen: a Scaffold with a centered-title app bar holds a body with a banner
 * image and, below it, content that depends on the view model's state. That content is a spinner,
 * an invite count with a share button, or an error text. InviteCodeScreen collects the view
 * model's image and state flows and passes them down as lambdas, so InternalScreen reads them only
 * when it composes. Tapping share logs an analytics event and, once a non-empty code is loaded,
 * opens the system share chooser with a plain-text message built around that code.
 */
package com.privovio.publicfeature.order.feature.invite

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.ext.logPocketMgmCodeShareClicked
import com.privovio.publicfeature.order.model.OrderConstant
import com.skydoves.landscapist.glide.GlideImage
import org.koin.compose.viewmodel.koinViewModel

/**
 * viewModel defaults to the Koin-provided instance, so callers normally pass only onBack; a
 * different instance can be passed in.
 */
@Composable
internal fun InviteCodeScreen(
    onBack : () -> Unit,
    viewModel: InviteCodeViewModel = koinViewModel()
) {
    // Captured during composition because the share callback runs later, outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenterTextAppBar(
                text = stringResource(R.string.pocket_register_invite_code),
                modifier = Modifier.fillMaxWidth(),
                onDismiss = onBack
            )
        }
    ) { paddingValues ->
        val image by viewModel.image.collectAsState()
        // The delegated values are wrapped in lambdas below, so each state read happens inside
        // InternalScreen rather than here.
        val state by viewModel.state.collectAsState()
        // The analytics event is logged on every tap, before the code check. The chooser opens
        // only when the state is Finish with a non-empty code. For example, in the Loading state
        // the cast yields null, inviteCode becomes "", and nothing is launched.
        InternalScreen(
            image = { image },
            state = { state },
            onShare = {
                analyticsAdapter.logPocketMgmCodeShareClicked()
                val inviteCode = (state as? InviteCodeState.Finish)?.inviteCode ?: ""
                if (inviteCode.isNotEmpty()) {
                    // The code is inserted twice, once in a readable line and once as the MgmCode
                    // query parameter of the link. trimIndent removes the common leading
                    // indentation of the raw string.
                    val content = """
                    嗨朋友！邀請你一起使用口袋證券，現在開戶有市面超優惠的手續費折扣！
                    開戶後透過${OrderConstant.appName}下單，即可使用獨家的庫存股功能！

                    我的推薦碼：$inviteCode
                    立刻點連結去開戶→https://www.pocket.tw/openaccountonline/oa/login/new?mkCode=MKK020&channel=CHAF00&MgmCode=$inviteCode
                    """.trimIndent()
                    // ACTION_SEND with type text/plain and the message in EXTRA_TEXT lets any app
                    // that accepts shared text receive it.
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, content)
                        type = "text/plain"
                    }
                    // Wrapping the intent in createChooser with a null title shows the system
                    // picker on every share instead of reusing a remembered default app.
                    context.startActivity(Intent.createChooser(sendIntent, null))
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(colorResource(id = R.color.order_color_252525))
        )
    }
}

/**
 * Stateless, taking its inputs as lambdas, which lets the preview supply fixed values without a
 * view model.
 */
@Composable
private fun InternalScreen(
    image: () -> Any?,
    state: () -> InviteCodeState,
    onShare: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // aspectRatio ties the banner's height to its width, so a 360 dp wide screen gives a
        // banner about 407 dp tall, whatever the image is.
        GlideImage(
            imageModel = image(),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.884434f),
            contentScale = ContentScale.FillWidth
        )
        // weight(1f) makes this panel fill all the height left under the banner. The padding comes
        // after the background, so the colored area starts right at the banner and only the
        // content is pushed down 28 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    colorResource(R.color.order_color_333333)
                )
                .padding(top = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Binding the state to a local lets the Finish and Error branches smart-cast and read
            // inviteCount and message.
            when(val inviteCodeState = state()) {
                is InviteCodeState.Pending, is InviteCodeState.Loading -> {
                    CircularProgressIndicator()
                }
                is InviteCodeState.Finish -> {
                    Text(
                        text = buildAnnotatedString {
                            // The outer span sets white, 18 sp, semibold for the whole sentence.
                            // The nested span overrides only color and size for the count, so the
                            // number stays semibold. The spaces around the count separate it from
                            // the text on either side: a count of 2 is appended as " 2 ".
                            withStyle(
                                style = SpanStyle(
                                    color = colorResource(R.color.order_color_ffffff),
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append("已成功推薦")
                                withStyle(
                                    style = SpanStyle(
                                        color = colorResource(R.color.order_color_f95868),
                                        fontSize = 28.sp
                                    )
                                ) {
                                    append(" ${inviteCodeState.inviteCount} ")
                                }
                                append("位好友")
                            }
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Modifier order matters here. The outer 30 dp padding insets the rounded
                    // background, clickable covers exactly that background, and the inner 10 dp
                    // padding sits inside it around the text.
                    Text(
                        text = stringResource(R.string.pocket_recommend_now),
                        color = colorResource(R.color.order_color_ffffff),
                        fontSize = 16.textDp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 30.dp)
                            .background(
                                color = colorResource(R.color.order_color_f95868),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .clickable(onClick = onShare)
                            .padding(
                                vertical = 10.dp,
                                horizontal = 10.dp
                            )
                    )
                }
                is InviteCodeState.Error -> {
                    // Falls back to a generic error string resource when the error carries no
                    // message.
                    Text(
                        text = inviteCodeState.message ?: stringResource(id = R.string.pocket_error_occurred),
                        color = colorResource(R.color.order_color_ffffff),
                        fontSize = 16.textDp
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Uses a Finish state with a count of 2, so the preview shows the loaded layout with the share
    // button; onShare does nothing here.
    InternalScreen(
        image = { "https://uc.udn.com.tw/photo/2022/12/30/98/19793681.jpg" },
        state = { InviteCodeState.Finish(2, "fa31v") },
        onShare = {},
        modifier = Modifier.fillMaxSize().background(Color.Black)
    )
}
