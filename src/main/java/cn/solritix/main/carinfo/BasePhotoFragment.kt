package cn.solritix.main.carinfo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import belvivo.cccx.ui.ui.views.toast.UXToast
import belvivo.sdk.log.LogManager
import java.io.File

/**
 * 车辆信息页面的基类（我的车辆、绑定车辆）：选择一张证件照片，复制到应用缓存目录后交给 [onImageCaptured]
 */
abstract class BasePhotoFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * 打开系统的图片选择（相册、相机等由系统提供）
     */
    fun selectPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_SELECT_PHOTO)
        } catch (e: Exception) {
            LogManager.e(TAG, "no activity to pick a photo: ${e.message}")
            UXToast.show("无法打开相册")
        }
    }

    /**
     * 选好的照片（应用缓存目录中的副本）
     */
    protected open fun onImageCaptured(tempImageFile: File) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SELECT_PHOTO || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        val file = copyToCache(uri) ?: return
        onImageCaptured(file)
    }

    private fun copyToCache(uri: Uri): File? {
        val context = context ?: return null
        val file = File(context.cacheDir, "car_license_${System.currentTimeMillis()}.jpg")
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            file
        } catch (e: Exception) {
            LogManager.e(TAG, "copy photo failed: ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG = "BasePhotoFragment"
        private const val REQUEST_SELECT_PHOTO = 0x31
    }
}
