/*
 * Stand-in for com.yanzhenjie.album.AlbumFile (Album 2.x; the served build needs the old support library).
 * A picked file, known by its path.
 */
package com.yanzhenjie.album;

public class AlbumFile {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
