/*
 * Stand-in for com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener (ZlwAudioRecorder, served by no registry).
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {

    void onFftData(byte[] data);
}
