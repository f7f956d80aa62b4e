/*
 * Holds the results of a file search as two lists. SFile entries carry an id, name, URL, size,
 * download count and time, f_sid, s_name and a consumption_e_bean cost. ECode entries carry only
 * name, URL and size. Both nested classes are static, so they can be built without a Search
 * instance, and both have an isDownload flag that starts false and changes only through
 * setDownload. The outer lists are returned as stored, so either one is null when not set.
 */
package com.zensaren.yitisaas.entity;

import java.util.List;

public class Search {

    List<SFile> file;

    List<ECode> ecode;

    public List<SFile> getFile() {
        return file;
    }

    public void setFile(List<SFile> file) {
        this.file = file;
    }

    public List<ECode> getEcode() {
        return ecode;
    }

    public void setEcode(List<ECode> ecode) {
        this.ecode = ecode;
    }

    /**
     * A smaller entry type that shares field names with SFile but is a separate class, so the two
     * kinds of entry cannot share one list.
     */
    public static class ECode {
        private String file_name;
        private String file_url;
        private String file_size;
        /**
         * Each new entry starts as not downloaded. The explicit false is the same as the field
         * default.
         */
        private boolean isDownload = false;

        public boolean isDownload() {
            return isDownload;
        }

        public void setDownload(boolean download) {
            isDownload = download;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getFile_size() {
            return file_size;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

    }

    public static class SFile {
        private String file_id;
        private String file_name;
        private String file_url;
        private String file_size;
        /**
         * Kept as text, so sorting by it compares characters rather than numbers: "9" sorts after
         * "10".
         */
        private String downloads;

        public int getConsumption_e_bean() {
            return consumption_e_bean;
        }

        public void setConsumption_e_bean(int consumption_e_bean) {
            this.consumption_e_bean = consumption_e_bean;
        }

        private String download_time;
        private String f_sid;
        private String s_name;

        public String getDownload_time() {
            return download_time;
        }

        public void setDownload_time(String download_time) {
            this.download_time = download_time;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        /**
         * Declared below the accessors that use it, which Java allows, since field order does not
         * matter to methods.
         */
        private int consumption_e_bean;
        private boolean isDownload = false;

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getFile_size() {
            return file_size;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public boolean isDownload() {
            return isDownload;
        }

        public void setDownload(boolean download) {
            isDownload = download;
        }

        public String getDownloads() {
            return downloads;
        }

        public void setDownloads(String downloads) {
            this.downloads = downloads;
        }

        public String getF_sid() {
            return f_sid;
        }

        public void setF_sid(String f_sid) {
            this.f_sid = f_sid;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }
    }

}
