/*
 * Stand-in for com.zlw.main.recorderlib.RecordManager (ZlwAudioRecorder, served by no registry).
 * No microphone: start() moves to RECORDING and tells the state listener; stop() writes a silent
 * MP3 as long as the recording lasted (at most a minute) in the app's cache dir and hands it to
 * the result listener. Listeners are called on the main thread.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final String TAG = "RecordManager";
    /** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: 417-byte frames of 1152 samples. */
    private static final byte[] MP3_FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4};
    private static final int MP3_FRAME_SIZE = 417;
    private static final long MAX_MS = 60 * 1000;

    private static RecordManager instance;

    private Application application;
    private boolean showLog;
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private long startTime;

    private RecordStateListener stateListener;
    private RecordResultListener resultListener;

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.application = application;
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    /**
     * The sound-size, data and FFT listeners are ignored here and are never called, whereas the
     * real recorder feeds them while a recording runs.
     */
    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
    }

    public void setRecordDataListener(RecordDataListener listener) {
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    public void start() {
        if (state == RecordHelper.RecordState.RECORDING) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        setState(RecordHelper.RecordState.RECORDING);
    }

    public void stop() {
        if (state != RecordHelper.RecordState.RECORDING) {
            return;
        }
        long duration = Math.min(SystemClock.elapsedRealtime() - startTime, MAX_MS);
        setState(RecordHelper.RecordState.STOP);
        final File file;
        try {
            // The file is written on the thread that calls stop(), before stop() returns, whereas
            // the real recorder finishes and encodes the file on its own background thread.
            file = writeSilence(duration);
        } catch (IOException e) {
            state = RecordHelper.RecordState.IDLE;
            final String error = "录音文件写入失败: " + e.getMessage();
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onError(error);
                    }
                }
            });
            return;
        }
        state = RecordHelper.RecordState.IDLE;
        if (showLog) {
            Log.d(TAG, "record finished: " + file + " (" + file.length() + " bytes)");
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onResult(file);
                }
            }
        });
    }

    private void setState(final RecordHelper.RecordState newState) {
        state = newState;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChange(newState);
                }
            }
        });
    }

    private File writeSilence(long durationMs) throws IOException {
        if (application == null) {
            throw new IOException("RecordManager.init was not called");
        }
        File dir = new File(application.getCacheDir(), "Record");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "." + format.name().toLowerCase(Locale.US);
        File file = new File(dir, name);
        long frames = Math.max(1, durationMs * 44100 / 1152 / 1000);
        byte[] frame = new byte[MP3_FRAME_SIZE];
        System.arraycopy(MP3_FRAME_HEADER, 0, frame, 0, MP3_FRAME_HEADER.length);
        FileOutputStream out = new FileOutputStream(file);
        try {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } finally {
            out.close();
        }
        return file;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
