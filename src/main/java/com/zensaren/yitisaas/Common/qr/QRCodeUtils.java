package com.zensaren.yitisaas.Common.qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成与解析
 */
public class QRCodeUtils {

    /**
     * One instance for the whole process; maps is created along with it, so it stays null until
     * getInstance first runs.
     */
    private static QRCodeUtils instance;

    /**
     * Scan callbacks keyed by context.toString(), each held until its scan screen closes.
     */
    private static Map<String, OnQRCodeBackCall> maps;

    private QRCodeUtils() {
    }

    public static synchronized QRCodeUtils getInstance() {
        if (instance == null) {
            instance = new QRCodeUtils();
            maps = new HashMap<>();
        }

        return instance;
    }

    /**
     * The key is the "context" extra that scan passes to CaptureActivity. Returns null for an
     * unknown key.
     */
    OnQRCodeBackCall getCall(String key) {
        return maps.get(key);
    }

    /**
     * Drops the callback once its scan screen has closed, so no finished screen stays held here.
     */
    void removeCall(String key) {
        maps.remove(key);
    }

    /**
     * 启动Activity进行二维码扫描
     * @param context           上下文
     * @param onQRCodeBackCall  扫描结果回调
     */
    public void scan(Context context, OnQRCodeBackCall onQRCodeBackCall) {
        // A second scan from the same context replaces the earlier callback. The same key goes
        // into the intent so the scan screen can find it.
        maps.put(context.toString(), onQRCodeBackCall);
        Intent i = new Intent(context, CaptureActivity.class);
        i.putExtra("context", context.toString());
        context.startActivity(i);
    }

    /**
     * 生成二维码，无Logo
     * @param content   要生成二维码内容
     * @param width     二维码大小，px
     * @return  二维码图片
     */
    public Bitmap createQRCodeBitmap(String content, int width) {
        // Defaults are UTF-8, error correction level H, margin 4, black on white.
        return createQRCodeBitmap(content, width, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, null, 0);
    }

    /**
     * 生成二维码，无Logo
     * @param content   要生成二维码内容
     * @param width     二维码大小，px
     * @param blackColor    描述色
     * @param whiteColor    底色
     * @return  二维码图片
     */
    public Bitmap createQRCodeBitmap(String content, int width, int blackColor, int whiteColor) {
        return createQRCodeBitmap(content, width, "UTF-8", "H", "4", blackColor, whiteColor, null, null, 0);
    }

    /**
     * 生成二维码，有logo
     * @param content   要生成二维码内容
     * @param width not null，二维码大小，px
     * @param logo      二维码logo
     * @param logoPercent  0~1f，legal区间才生效
     * @return
     */
    public Bitmap createQRCodeBitmap(String content, int width, Bitmap logo, float logoPercent) {
        return createQRCodeBitmap(content, width, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, logo, logoPercent);
    }

    /**
     * 生成二维码，有背景图
     * @param content   要生成二维码内容
     * @param width not null，二维码大小，px
     * @param background 二维码背景图片
     * @return
     */
    public Bitmap createQRCodeBitmap(String content, int width, Bitmap background) {
        return createQRCodeBitmap(content, width, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, background, null, 0);
    }

    /**
     * 生成二维码
     * @param content   要生成二维码内容
     * @param width 二维码大小，px
     * @param characterSet 编码方式，default=UTF8
     * @param errorCorrection 容错率H（最高）->Q->M->L
     * @param margin    白边大小，取值范围0~4,default=4
     * @param blackColor 二维码黑块颜色
     * @param whiteColor 二维码白块颜色
     * @param background 底色，与二维码颜色冲突，以图片为主
     * @param logo      二维码logo
     * @param logoPercent 0~1f，合法区间生效
     * @return
     */
    public Bitmap createQRCodeBitmap(String content, int width, String characterSet, String errorCorrection,
                                      String margin, int blackColor, int whiteColor, Bitmap background, Bitmap logo,
                                      float logoPercent) {
        // Empty content or a width of zero or less returns null instead of throwing.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, String> hints = new EnumMap<>(EncodeHintType.class);
            // Empty hint strings are left out, so ZXing applies its own default for them.
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is requested at width by width, so the loops read one cell per pixel.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, width, hints);
            if (background != null) {
                // The background is stretched to the full square so getPixel(x, y) stays in bounds
                // for every dark cell.
                background = Bitmap.createScaledBitmap(background, width, width, false);
            }
            // Pixels are stored row by row at index y * width + x. For example, width 200 and x=5,
            // y=2 give index 405.
            int[] pixels = new int[width * width];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    // Dark cells take the background pixel when there is one, otherwise
                    // blackColor. Light cells always take whiteColor.
                    if (matrix.get(x, y)) {
                        if (background != null) {
                            pixels[y * width + x] = background.getPixel(x, y);
                        } else {

                            pixels[y * width + x] = blackColor;
                        }
                    } else {

                        pixels[y * width + x] = whiteColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            if (logo != null) {
                bitmap = addLogo(bitmap, logo, logoPercent);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加二维码的Logo
     *
     * @param src              二维码位图
     * @param logo             logo位图
     * @param logoPercent      百分比小于1，且大于0
     * @return 添加完logo的位图
     */
    private Bitmap addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        //传值不合法时使用0.2
        if (logoPercent < 0 || logoPercent > 1) {
            logoPercent = 0.2f;
        }

        int width = src.getWidth();
        int height = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // The scale is centred, so the logo drawn at the centre ends up at logoPercent of the QR
        // size. For example, width 400, a 100 px logo and 0.2 give scale 0.8, which is 80 px.
        canvas.scale(width * logoPercent / logoWidth, height * logoPercent / logoHeight, width / 2, height / 2);
        canvas.drawBitmap(logo, width / 2 - logoWidth / 2, height / 2 - logoHeight / 2, null);
        return bitmap;
    }
}
