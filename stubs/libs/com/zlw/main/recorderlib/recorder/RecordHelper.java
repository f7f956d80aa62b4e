/*
 * Stand-in for com.zlw.main.recorderlib.recorder.RecordHelper (ZlwAudioRecorder, served by no registry).
 * Only the recorder state enum the app compares against.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, STOP
    }
}
