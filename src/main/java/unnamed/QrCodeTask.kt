/*
 * Builds a coupon QR code in the background and hands its file path to ShowCouponQRCodeActivity.
 * doInBackground encodes the deep link with ZXing and paints the module matrix into a bitmap. It
 * writes that bitmap as a JPEG under the activity's QR directory and file name, and records the
 * current country code for the coupon. onPostExecute passes the path back so the activity loads it
 * into the ivQrcode view.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.ShowCouponQRCodeActivity
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.EnumMap
import java.util.Locale

class QrCodeTask(
    val activity: ShowCouponQRCodeActivity,
    val openAppUrl: String,
    val couponCode: String
) : TaskLauncher.TaskCallback {

    /**
     * 后台生成优惠券二维码图片并返回保存路径。
     * 构建待编码的深链URL、渲染二维码位图并持久化到本地文件。
     * 同时记录生成二维码时的国家代码。
     */
    override fun doInBackground(vararg params: Any?): Any? {
        val appUrl: String = openAppUrl
        val qrCodeData: String = "$appUrl?p1=$couponCode"

        val applicationContext: Context = activity.applicationContext

        val dirPath = ShowCouponQRCodeActivity.qrCodeDir
        val fileName: String? = activity.couponImagePath

        // filePath stays null unless every step up to the JPEG write succeeds.
        var filePath: String? = null
        try {
            val map = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            // The highest ZXing error-correction level keeps the code readable when part of it is
            // obscured.
            map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)

            val charset: Charset = StandardCharsets.UTF_8
            val matrix = MultiFormatWriter().encode(
                String(qrCodeData.toByteArray(charset), charset),
                BarcodeFormat.QR_CODE,
                1000,
                1000,
                map
            )
            val width = matrix.width
            val height = matrix.height
            val color = ResourcesCompat.getColor(applicationContext.resources, R.color.purple, null)
            val pixels = IntArray(width * height)

            // The fill is row-major: module (x, y) lands at index y * width + x. Set modules take
            // the purple color and the rest take -0x1, which is opaque white in ARGB.
            for (y in 0 until height) {
                val rowOffset = y * width
                for (x in 0 until width) {
                    pixels[rowOffset + x] = if (matrix[x, y]) color else -0x1
                }
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

            // Any earlier file with the same name is deleted first, so each run writes a fresh
            // image.
            val file = File(dirPath, fileName!!)
            if (file.exists()) file.delete()

            try {
                FileOutputStream(file).use { fileOutputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                }
                filePath = file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The country is saved under a key built from the coupon tag, whether or not the image was
        // written.
        val key: String = activity.couponTag
        val country: String = Locale.getDefault().country
        SharedPrefs.putString("pref.key.language.make.content.qr.code_$key", country)

        return filePath
    }

    /** 二维码生成被取消时的清理，暂无操作。 */
    override fun onCancelled() {
    }

    /** 二维码生成完成后，将路径交给 Activity 渲染到 ImageView。 */
    override fun onPostExecute(result: Any?) {
        // A null path (nothing written) still goes to loadQrCode, which hides the loading dialog.
        val path: String? = result as String?
        val imageView: ImageView = (activity.binding as ActivityCouponQrcodeBinding).ivQrcode
        activity.loadQrCode(imageView, path)
    }
}
