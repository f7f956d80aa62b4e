/*
 * Brand-style entry whose six fields are all Strings, including sid and s_order, which BrandModel
 * keeps as ints. As a Parcelable, Android can rebuild it from a Parcel through CREATOR and the
 * protected constructor. As an IndexableEntity, system_name is the index text and the pinyin
 * setter writes first_pinyin.
 */
package com.zensaren.yitisaas.entity;

import android.os.Parcel;
import android.os.Parcelable;

import me.yokeyword.indexablerv.IndexableEntity;

public class DataDatum implements Parcelable, IndexableEntity {
    String sid;
    String system_name;
    String first_pinyin;
    String quan_pin;
    String s_order;
    String img;

    public DataDatum() {
    }

    protected DataDatum(Parcel in) {
        // Reads must follow the exact order in which writeToParcel writes: sid, system_name,
        // first_pinyin, quan_pin, s_order, img. Moving one line in either method shifts every
        // later value into the wrong field.
        sid = in.readString();
        system_name = in.readString();
        first_pinyin = in.readString();
        quan_pin = in.readString();
        s_order = in.readString();
        img = in.readString();
    }

    public static final Creator<DataDatum> CREATOR = new Creator<DataDatum>() {
        @Override
        public DataDatum createFromParcel(Parcel in) {
            return new DataDatum(in);
        }

        @Override
        public DataDatum[] newArray(int size) {
            return new DataDatum[size];
        }
    };

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSid() {
        return sid;
    }

    public String getSystem_name() {
        return system_name;
    }

    public String getFirst_pinyin() {
        return first_pinyin;
    }

    public String getQuan_pin() {
        return quan_pin;
    }

    public String getS_order() {
        return s_order;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public void setFirst_pinyin(String first_pinyin) {
        this.first_pinyin = first_pinyin;
    }

    public void setQuan_pin(String quan_pin) {
        this.quan_pin = quan_pin;
    }

    public void setS_order(String s_order) {
        this.s_order = s_order;
    }

    @Override
    public String getFieldIndexBy() {
        return system_name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Replaces system_name itself, so setting the index field also changes what getSystem_name
        // returns.
        this.system_name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Likewise overwrites first_pinyin, replacing any value set earlier through
        // setFirst_pinyin.
        this.first_pinyin = pinyin;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(system_name);
        dest.writeString(first_pinyin);
        dest.writeString(quan_pin);
        dest.writeString(s_order);
        dest.writeString(img);
    }
}
