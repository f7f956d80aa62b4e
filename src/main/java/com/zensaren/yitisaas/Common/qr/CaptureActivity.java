package com.zensaren.yitisaas.Common.qr;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.util.StringUtils;

/**
 * 二维码扫描页。Started by QRCodeUtils.scan with the extra "context", the key of the callback that
 * receives the result. One code is decoded, handed to that callback, and the screen closes.
 */
public class CaptureActivity extends AppCompatActivity {

    private DecoratedBarcodeView barcodeView;

    /**
     * Key of the OnQRCodeBackCall registered in QRCodeUtils.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        key = getIntent().getStringExtra("context");
        barcodeView = findViewById(R.id.barcodeView);
        barcodeView.setStatusText("将二维码放入框内，即可自动扫描");
        // decodeSingle stops after the first decoded code.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                onScanResult(result.getText());
            }
        });
    }

    /**
     * Passes the decoded text to the waiting callback: success with the text, or error when the
     * code held no text. Closes the screen either way. Leaving with back sends nothing.
     */
    void onScanResult(String text) {
        OnQRCodeBackCall call = QRCodeUtils.getInstance().getCall(key);
        if (call != null) {
            if (StringUtils.isEmpty(text)) {
                call.error("未识别到二维码内容");
            } else {
                call.success(text);
            }
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept while the screen is only recreated, dropped once this scan is over.
        if (isFinishing()) {
            QRCodeUtils.getInstance().removeCall(key);
        }
    }
}
