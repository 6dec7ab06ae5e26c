/*
 * Encodes text with ZXing into a square bit matrix and paints it into an ARGB bitmap, black for
 * set cells and white for clear ones. If a logo is given, it is scaled into a centred square.
 */
package com.ralvebex.qutuitui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * A size x size QR code of the text with the logo drawn in its centre, ratio x size wide.
     * Returns null when the text can't be encoded.
     */
    public static Bitmap generateQrCodeWithCenterImage(String text, int size, Bitmap logo, float ratio) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H keeps the code readable with a large part of it covered, which allows the logo
        // to hide the centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The quiet zone is one module wide instead of ZXing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // createBitmap from a pixel array gives an immutable bitmap; a Canvas can draw only into a
        // mutable one, so the mutable copy is needed.
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            int logoSize = (int) (size * ratio);
            // The same offset serves both axes because the code is square: size 400 and ratio 0.2
            // give an 80-pixel logo spanning 160 to 240.
            int left = (size - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }
}
