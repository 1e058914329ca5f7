/*
 * Shows the images a user has picked for a post, each with a delete icon over its top-right
 * corner. The public composable branches on list size: nothing for an empty list, a single-image
 * view for one entry, and a horizontally scrolling row for two or more. In the row, the first
 * image reports its intrinsic size once it loads successfully. That size becomes a layout type,
 * which sets the row height and is handed back to every item for sizing. Click and delete
 * callbacks report the image's position in the list.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumSingleImageV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.MultiImageLayoutType
import com.privovio.publicfeature.feature.forumv2.view.common.article.MultiImageSizeV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.calculateMultiImageDisplaySize
import com.privovio.publicfeature.feature.forumv2.view.common.article.determineLayoutType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 已選擇的圖片.
 */
@Composable
fun ForumPostPickedImagesV2(
    /** 已選擇的圖片 */
    imageUrls: List<String>,
    onClickImage: (Int) -> Unit,
    onClickDelete: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    /**
     * 根據圖片數量選擇不同的顯示方式
     */
    when (imageUrls.size) {
        // Nothing is emitted here, so the modifier goes unused and no layout space is taken.
        0 -> {
            // 沒有圖片時，不顯示任何內容
        }

        // The index is fixed at 0 because the only image sits there; the single view's callbacks
        // take no arguments, so the position is bound here.
        1 -> {
            // 單張圖片的顯示方式
            ForumPostPickedSingleImageV2(
                modifier = modifier,
                imageUrl = imageUrls.first(),
                onClickImage = { onClickImage.invoke(0) },
                onClickDelete = { onClickDelete.invoke(0) }
            )
        }

        else -> {
            // 多張圖片的橫向滑動顯示
            ForumPostPickedMultipleImagesV2(
                modifier = modifier,
                imageUrls = imageUrls,
                onClickImage = onClickImage,
                onClickDelete = onClickDelete
            )
        }
    }
}

/**
 * 單張圖片的顯示元件
 * 採用貼文中相同的圖片顯示方式
 */
@Composable
private fun ForumPostPickedSingleImageV2(
    imageUrl: String,
    onClickImage: () -> Unit,
    onClickDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Box draws its children in order, so the delete icon, declared after the image, is drawn on
    // top of it; the icon overrides the TopStart alignment with its own TopEnd.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        // 顯示單張圖片
        ForumSingleImageV2(
            imageUrl = imageUrl,
            onClickImage = onClickImage
        )

        // 刪除按鈕
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = 5.dp,
                    end = 5.dp
                )
                .clickable(onClick = onClickDelete),
            painter = painterResource(R.drawable.public_feature_feature_forumv2_post_remove_media),
            contentDescription = null
        )
    }
}

/**
 * 多張圖片的橫向滑動顯示元件
 * 可橫向滑動瀏覽所有圖片
 */
@Composable
private fun ForumPostPickedMultipleImagesV2(
    imageUrls: List<String>,
    onClickImage: (Int) -> Unit,
    onClickDelete: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // 使用 remember 來保持圖片原始比例，預設為未知
    var layoutType by remember { mutableStateOf(MultiImageLayoutType.Unknown) }

    // 計算容器高度，根據第一張圖片的原始比例決定
    val containerHeight = when (layoutType) {
        // The layout type picks only the row's height; each item's own width and height come from
        // calculateMultiImageDisplaySize further down.
        MultiImageLayoutType.Landscape -> MultiImageSizeV2.LandscapeHeight
        MultiImageLayoutType.Portrait -> MultiImageSizeV2.PortraitHeight
        // Unknown shares the square height, so the row already has a fixed height on first
        // composition, before the first image has reported its size.
        MultiImageLayoutType.Square,
        MultiImageLayoutType.Unknown -> MultiImageSizeV2.SquareSize
    }

    /**
     * LazyRow 橫向滑動容器
     */
    LazyRow(
        modifier = modifier.height(containerHeight),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Lazy lists need unique keys, so each key adds how many times that URL occurred earlier;
        // for [a, b, a] the keys are "a-0", "b-0" and "a-1".
        itemsIndexed(
            items = imageUrls,
            // 以網址加上該網址在前面出現的次數作為 key，避免重複網址造成 key 衝突
            key = { index: Int, url: String ->
                val appearanceNumber: Int = imageUrls.subList(0, index).count { it == url }
                "$url-$appearanceNumber"
            }
        ) { index: Int, imageUrl: String ->
            ForumPostPickedMultipleImageItemV2(
                imageUrl = imageUrl,
                layoutType = layoutType,
                isFirstImage = index == 0,
                onImageSizeLoaded = if (index == 0) { imageSize ->
                    // 只有在未確定類型時才更新，避免重複觸發
                    if (layoutType == MultiImageLayoutType.Unknown) {
                        // The Unknown guard lets only the first report set the type. Writing this
                        // state recomposes the row, which updates containerHeight and passes the
                        // new type to every item.
                        layoutType = determineLayoutType(imageSize)
                    }
                } else null,
                onClickImage = { onClickImage.invoke(index) },
                onClickDelete = { onClickDelete.invoke(index) }
            )
        }
    }
}

/**
 * 多張圖片中每個圖片項目的顯示元件
 * 負責單個圖片的載入和顯示
 */
@Composable
private fun ForumPostPickedMultipleImageItemV2(
    imageUrl: String,
    layoutType: MultiImageLayoutType,
    isFirstImage: Boolean,
    onImageSizeLoaded: ((Size) -> Unit)?,
    onClickImage: () -> Unit,
    onClickDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read here because the calculation lambda given to remember is not composable
    // and cannot read LocalContext itself.
    val context = LocalContext.current
    // 使用 remember 確保 imageRequest 只在 imageUrl 變化時重新創建
    val imageRequest = remember(imageUrl) {
        // Placeholder and error use the same drawable, so an image still loading and one that
        // failed look identical.
        ImageRequest.Builder(context)
            .data(imageUrl)
            .placeholder(R.drawable.public_feature_feature_forumv2_image_placeholder_large)
            .error(R.drawable.public_feature_feature_forumv2_image_placeholder_large)
            .build()
    }
    // The painter loads the request asynchronously; its state flow and intrinsic size drive the
    // reporting and sizing below.
    val imagePainter = rememberAsyncImagePainter(imageRequest)

    // 獲取圖片狀態和原始尺寸
    val imageState by imagePainter.state.collectAsStateWithLifecycle()
    // This is read on every recomposition, so it reflects whatever the painter currently draws. It
    // is also a key of the effect below, so a new size reruns the effect.
    val originalSize: Size = imagePainter.intrinsicSize

    /**
     * 第一張圖片載入成功時回報其原始尺寸
     */
    LaunchedEffect(
        key1 = imageState,
        key2 = originalSize
    ) {
        // 只在第一張圖片載入成功時通知父組件圖片尺寸
        if (isFirstImage && imageState is AsyncImagePainter.State.Success) {
            // The callback is non-null only for index 0, the same item where isFirstImage is true.
            // A repeat report after the type is set is ignored by the parent's Unknown check.
            onImageSizeLoaded?.invoke(originalSize)
        }
    }

    // 計算顯示尺寸
    val displaySize = calculateMultiImageDisplaySize(
        layoutType,
        originalSize,
        isFirstImage
    )

    // The image is clipped before clickable, so the pressed indication stays inside the 8dp
    // rounded corners. Crop fills displaySize without distorting the picture.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        // 顯示圖片
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = displaySize.width,
                    height = displaySize.height
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClickImage),
            contentScale = ContentScale.Crop
        )

        // 刪除按鈕
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = 5.dp,
                    end = 5.dp
                )
                .clickable(onClick = onClickDelete),
            painter = painterResource(R.drawable.public_feature_feature_forumv2_post_remove_media),
            contentDescription = null
        )
    }
}

/**
 * 單張圖片時的預覽
 */
@Preview(
    name = "單張圖片預覽",
    showBackground = true,
    backgroundColor = 0xFF1E1E1E
)
/**
 * One entry goes through the single-image branch.
 */
@Composable
private fun ForumPostPickedImagesV2OneImagePreview() {
    PublicFeatureTheme {
        ForumPostPickedImagesV2(
            imageUrls = getPreviewImages(1),
            onClickImage = {},
            onClickDelete = {}
        )
    }
}

/**
 * 多張圖片時的預覽（5張圖片）
 */
@Preview(
    name = "多張圖片預覽（均分佈局）",
    showBackground = true,
    backgroundColor = 0xFF1E1E1E
)
/**
 * Five entries go through the scrolling-row branch.
 */
@Composable
private fun ForumPostPickedImagesV2FiveImagesPreview() {
    PublicFeatureTheme {
        ForumPostPickedImagesV2(
            imageUrls = getPreviewImages(5),
            onClickImage = {},
            onClickDelete = {}
        )
    }
}

/**
 * 多張圖片時的預覽（20張圖片測試橫向滑動）
 */
@Preview(
    name = "多張圖片預覽（橫向滑動）",
    showBackground = true,
    backgroundColor = 0xFF1E1E1E
)
/**
 * Twenty entries make the row wider than the preview so it must scroll. All entries are identical,
 * so only the occurrence counter in the keys, 0 through 19, keeps them distinct.
 */
@Composable
private fun ForumPostPickedImagesV2TwentyImagesPreview() {
    PublicFeatureTheme {
        ForumPostPickedImagesV2(
            imageUrls = getPreviewImages(20),
            onClickImage = {},
            onClickDelete = {}
        )
    }
}

/**
 * 生成指定數量的預覽圖片資料
 * @param count 預覽圖片數量
 * @return 包含指定數量空字串的列表
 */
private fun getPreviewImages(count: Int): List<String> {
    // Builds a list of count identical entries; a count of zero or less leaves the range empty and
    // returns an empty list.
    val list = mutableListOf<String>()
    for (i in 0 until count) {
        // The loop index is not used; only the number of iterations matters.
        list.add("")
    }
    return list
}
