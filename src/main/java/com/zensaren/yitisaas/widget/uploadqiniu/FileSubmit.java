/*
 * Plain holder for one upload: the fields are package-private with matching getters and setters,
 * so code in this package can also set them directly.
 */
package com.zensaren.yitisaas.widget.uploadqiniu;

import java.io.File;

/**
 * One file to upload to qiniu, and its result.
 */
public class FileSubmit {
    /**
     * 本地文件，为null时不上传
     */
    File file;
    /**
     * 1 头像，3 录音
     */
    int type;
    /**
     * 1 已上传，0 失败
     */
    int result;
    /**
     * 上传后七牛返回的hash
     */
    String url;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    /**
     * result starts at the int default 0, which reads as failed until it is set to 1.
     */
    public void setResult(int result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
