/*
 * Parcelable record of one key mapping. It holds a type and a source key, plus a target key, a
 * target package or an enabled flag, depending on which constructor built it. Fields a constructor
 * does not take get defaults: targetKey -1, an empty package name, and enable 1. The Parcel
 * constructor must read the five fields in the same order that writeToParcel writes them (type,
 * sourceKey, targetKey, targetPackage, enable), or values land in the wrong fields.
 */
package com.veldazo.keymapper.data;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyMapperData implements Parcelable {

    private int type;
    private int sourceKey;
    private int targetKey;
    private String targetPackage;
    /**
     * Stored as an int, 1 for enabled and 0 for disabled, so it crosses the Parcel with writeInt
     * and readInt like the other numeric fields.
     */
    private int enable;

    public KeyMapperData(int type, int sourceKey, int targetKey){
        this.type = type;
        this.sourceKey = sourceKey;
        this.targetKey = targetKey;
        this.targetPackage = "";
        this.enable = 1;
    }

    public KeyMapperData(int type, int sourceKey, String targetPackage) {
        this.type = type;
        this.sourceKey = sourceKey;
        this.targetKey = -1;
        this.targetPackage = targetPackage;
        this.enable = 1;
    }

    public KeyMapperData(int type, int sourceKey, boolean enable) {
        this.type = type;
        this.sourceKey = sourceKey;
        this.targetKey = -1;
        this.targetPackage = "";
        this.enable = enable ? 1 : 0;
    }

    public int getType() {
        return type;
    }

    public int getSourceKey() {
        return sourceKey;
    }

    public int getTargetKey() {
        return targetKey;
    }

    public int getEnable() {
        return enable;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    /**
     * Read order must match writeToParcel exactly, because a Parcel carries no field names.
     */
    protected KeyMapperData(Parcel in) {
        type = in.readInt();
        sourceKey = in.readInt();
        targetKey = in.readInt();
        targetPackage = in.readString();
        enable = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(sourceKey);
        dest.writeInt(targetKey);
        dest.writeString(targetPackage);
        dest.writeInt(enable);
    }

    /**
     * Android finds this Creator through the static field named CREATOR to rebuild instances on
     * the receiving side; newArray only allocates an empty array of the given size.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<KeyMapperData> CREATOR = new Parcelable.Creator<KeyMapperData>() {
        @Override
        public KeyMapperData createFromParcel(Parcel in) {
            return new KeyMapperData(in);
        }

        @Override
        public KeyMapperData[] newArray(int size) {
            return new KeyMapperData[size];
        }
    };
}
