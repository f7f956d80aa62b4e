/*
 * Stand-in for com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener (ZlwAudioRecorder, served by no registry).
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {

    void onSoundSize(int soundSize);
}
