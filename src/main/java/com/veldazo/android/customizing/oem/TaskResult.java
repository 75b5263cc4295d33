package com.veldazo.android.customizing.oem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of one task: the task's JSON key, its result code (0 is success) and a message.
 * Parcelable so that OemService hands a list of them to TaskResultCallback.
 */
public class TaskResult implements Parcelable {
    private final String key;
    private final int code;
    private final String message;

    public TaskResult(String key, int code, String message) {
        this.key = key;
        this.code = code;
        this.message = message;
    }

    protected TaskResult(Parcel in) {
        this(in.readString(), in.readInt(), in.readString());
    }

    public String getTask() {
        return key;
    }

    public int getResult() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(code);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskResult> CREATOR = new Creator<TaskResult>() {
        @Override
        public TaskResult createFromParcel(Parcel in) {
            return new TaskResult(in);
        }

        @Override
        public TaskResult[] newArray(int size) {
            return new TaskResult[size];
        }
    };
}
