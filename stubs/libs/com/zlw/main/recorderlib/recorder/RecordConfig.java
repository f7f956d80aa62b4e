/*
 * Stand-in for com.zlw.main.recorderlib.recorder.RecordConfig (ZlwAudioRecorder, served by no registry).
 * Only the format enum the app picks from.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    public enum RecordFormat {
        MP3
    }
}
