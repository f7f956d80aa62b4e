package com.zensaren.yitisaas.entity;

import com.zensaren.yitisaas.util.StringUtils;

import java.io.File;

/**
 * One audio clip: either a fresh recording (file and localPath) or an uploaded one (fileUrl).
 * duration is in seconds; 0 or less means not known yet.
 */
public class MyFile {

    private String fileUrl;
    private String localPath;
    private File file;
    private long duration;


    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The local path when there is one, otherwise the uploaded file's url.
     */
    public String getFilePath() {
        if (!StringUtils.isEmpty(localPath)) {
            return localPath;
        }
        return fileUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
