/*
 * Reports and clears the app's cache: compressed images and downloaded files. The size is summed
 * recursively and formatted in 1024-based units. Clearing also wipes two cached preference groups,
 * on an IO thread, and then calls back on the main thread.
 */
package com.braberel.manager.core.util

import android.content.Context
import android.os.Environment

import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.ioThread
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.uitls.FileUtil

import io.reactivex.Completable

import java.io.File

import kotlin.math.ln
import kotlin.math.pow

import uama.com.image.compress.ImageCompressFactory

object CacheManager {

    fun getCacheSize(context: Context): String {
        val imageCompressCache: File = File(ImageCompressFactory.getCompressCacheDir(context))
        val downloadCache: File? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // A missing downloads directory counts as zero through dirSize's null check.
        val totalSize = dirSize(imageCompressCache) + dirSize(downloadCache)
        return humanReadableByteCount(totalSize)
    }

    private fun dirSize(dir: File?): Long {
        if (dir == null) {
            return 0L
        }
        var size: Long = 0
        // listFiles gives null for a non-directory or an unreadable one. The safe call then leaves
        // size at zero.
        val files = dir.listFiles()
        files?.forEach {
            size += if (it.isFile) {
                it.length()
            } else {
                // Subdirectories are summed recursively, so nested files are counted at any depth.
                dirSize(it)
            }
        }
        return size
    }

    private fun humanReadableByteCount(bytes: Long): String {
        val unit = 1024
        if (bytes < unit) return "${bytes}B"
        // For example, 1536 bytes gives ln(1536)/ln(1024) ≈ 1.06, so exp is 1. That selects 'K'
        // and prints "1.50K".
        val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        // exp is at least 1 here because bytes ≥ 1024, so exp - 1 starts at index zero.
        val pre = ("KMGTPE")[exp - 1]
        return String.format("%.2f%s", bytes / unit.toDouble().pow(exp.toDouble()), pre)
    }

    fun clearCache(context: Context, callback: (() -> Unit)?) {
        // The deletions run off the main thread. The callback is invoked on the main thread only
        // after the action completes.
        Completable.fromAction {
            // 建档缓存
            LMManagerSharePref.clearBuildRoomCache()
            // 门禁设备缓存
            LMManagerSharePref.clearDeviceManager(context)
            // 图片压缩缓存
            ImageCompressFactory.clearCacheFiles(context)
            // 下载的文件
            FileUtil.deleteDirectoryTree(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
        }.subscribeOn(ioThread).observeOn(mainThread).subscribe { callback?.invoke() }
    }
}
