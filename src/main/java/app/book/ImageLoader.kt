/*
 * Loads images with Glide, always from the app's bundled assets: each url is replaced by the asset
 * file that TextUtils.fileNameFromUrl names for it under the images folder. loadBitmap fetches a
 * Bitmap off the main thread and reports it through a LoadCallback on the main thread. The show
 * methods bind the image into an ImageView with a circle, center-inside or rounded-corner
 * transform, full disk caching, and defaultImg as both placeholder and error image.
 */
package app.book

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import app.callback.LoadCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageLoader {

    @SuppressLint("CheckResult")
    fun loadBitmap(context: Context, url: String?, callback: LoadCallback<Bitmap>?) {
        // Each call starts a new coroutine scope on the IO dispatcher, because future.get below
        // blocks until Glide finishes.
        CoroutineScope(Dispatchers.IO).launch {
            var bitmap: Bitmap? = null
            try {
                val future = Glide.with(context)
                    .asBitmap()
                    .load(parseImageByAssets(url))
                    .submit()
                bitmap = future.get() // 在IO线程上获取Bitmap，等待加载完成;
            } catch (e: Exception) {
                e.printStackTrace()
            }

            withContext(Dispatchers.Main) { // 切换到主线程进行回调处理
                if (bitmap != null) {
                    callback?.onSuccess(bitmap!!)
                } else {
                    // Both a load exception and a null result end here with code 0.
                    callback?.onError(0, "error")
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun showCircleImage(imageView: ImageView, url: String?, defaultImg: Int = 0) {
        val options = RequestOptions.bitmapTransform(CircleCrop())
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false).placeholder(defaultImg).error(defaultImg)
        // Any exception thrown while starting the request is swallowed silently.
        try {
            Glide.with(imageView.context).load(parseImageByAssets(url)).apply(options).into(imageView)
        } catch (e: Exception) {
        }
    }

    @SuppressLint("CheckResult")
    fun showCenterInsideImage(imageView: ImageView, url: String?, defaultImg: Int = 0) {
        val options = RequestOptions.centerInsideTransform()
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false).placeholder(defaultImg).error(defaultImg)
        try {
            Glide.with(imageView.context).load(parseImageByAssets(url)).apply(options).into(imageView)
        } catch (e: Exception) {
        }
    }

    @SuppressLint("CheckResult")
    fun showRoundedImage(imageView: ImageView, url: String?, round: Int = ScreenUtils.dp2px(6f), defaultImg: Int = 0) {
        val options = RequestOptions.bitmapTransform(RoundedCorners(round))
        options.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
            .placeholder(defaultImg).error(defaultImg)
        try {
            Glide.with(imageView.context).load(parseImageByAssets(url)).apply(options).into(imageView)
        } catch (e: Exception) {
        }
    }

    private fun parseImageByAssets(url: String?, dir: String = "images"): Any {
        val filePath = String.format("file:///android_asset/%s/%s", dir, TextUtils.fileNameFromUrl(url))
        return Uri.parse(filePath)
    }
}
