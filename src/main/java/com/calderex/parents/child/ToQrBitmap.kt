/*
 * Encodes the receiver string into a square black-and-white QR bitmap. ZXing builds a size×size
 * bit matrix with UTF-8 text and medium error correction. Each cell is then copied to an ARGB_8888
 * pixel. encode throws if the string cannot be encoded, for example when it is empty.
 */
package com.calderex.parents.child

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import java.nio.charset.StandardCharsets

fun String.toQrBitmap(size: Int = 512): Bitmap {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to StandardCharsets.UTF_8.name(),
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M
        )

        val bitMatrix = QRCodeWriter().encode(
            this,
            BarcodeFormat.QR_CODE,
            size,
            size,
            hints
        )

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        // One setPixel per cell, so the default 512 makes 262,144 calls.
        for (x in 0 until size) {
            for (y in 0 until size) {
                bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }
