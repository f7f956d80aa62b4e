/*
 * Stand-in for com.zlw.main.recorderlib.recorder.listener.RecordDataListener (ZlwAudioRecorder, served by no registry).
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {

    void onData(byte[] data);
}
