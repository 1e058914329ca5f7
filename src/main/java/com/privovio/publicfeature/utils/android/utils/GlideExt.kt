package com.privovio.publicfeature.utils.android.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Loads url through Glide and suspends until the drawable is ready. Returns null for an .svg
 * suffix or when starting the load throws.
 */
suspend fun loadImage(context: Context, url: String): Drawable? {
    return try {
        // The suffix check is case-sensitive, so a URL ending in .SVG, or with a query after .svg,
        // still goes to Glide.
        if (url.endsWith(".svg")) {
            return null
        }
        // Only onResourceReady resumes the continuation; the other callbacks leave it untouched.
        suspendCancellableCoroutine { continuation ->
            val customTarget = object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    continuation.resume(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onLoadFailed(errorDrawable: Drawable?) {}
            }
            val futureTarget = Glide.with(context).load(url).into(customTarget)
            // On cancellation, clear the pending request so Glide stops the load and releases the
            // target.
            continuation.invokeOnCancellation {
                futureTarget.request?.clear()
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        println(e)
        null
    }
}

suspend fun loadImage(context: Context, uri: Uri): Drawable? {
    return try {
        // Same check as the String overload, run on the Uri's string form.
        if (uri.toString().endsWith(".svg")) {
            return null
        }
        suspendCancellableCoroutine { continuation ->
            val customTarget = object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    continuation.resume(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onLoadFailed(errorDrawable: Drawable?) {}
            }
            val futureTarget = Glide.with(context).load(uri).into(customTarget)
            continuation.invokeOnCancellation {
                futureTarget.request?.clear()
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        println(e)
        null
    }
}

suspend fun RequestManager.loadImage(
    url: String,
    block: ((builder: RequestBuilder<Drawable>) -> RequestBuilder<Drawable>)? = null
): Drawable? {
    return try {
        if (url.endsWith(".svg")) {
            return null
        }
        suspendCancellableCoroutine { continuation ->
            val customTarget = object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    continuation.resume(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onLoadFailed(errorDrawable: Drawable?) {}
            }
            val central = load(url)
            // block may add options to the builder; without it the plain load(url) request is
            // used.
            val modified = block?.invoke(central) ?: central
            val futureTarget = modified.into(customTarget)
            continuation.invokeOnCancellation {
                futureTarget.request?.clear()
            }
        }
    } catch (e: Exception) {
        println(e)
        null
    }
}
