/*
 * Stand-in for the device's battery manager app (com.bluebirdcorp.batterymanager): one battery
 * policy, which BsmTask sends to the app's PolicyReceiver as a Parcelable list extra.
 */
package com.bluebirdcorp.batterymanager;

import android.os.Parcel;
import android.os.Parcelable;

public class BatteryPolicy implements Parcelable {
    public final boolean policyOn;
    public final boolean targetSled;
    public final int voltage;
    public final int level;
    public final String batteryType;

    public BatteryPolicy(boolean policyOn, boolean targetSled, int voltage, int level, String batteryType) {
        this.policyOn = policyOn;
        this.targetSled = targetSled;
        this.voltage = voltage;
        this.level = level;
        this.batteryType = batteryType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(policyOn ? 1 : 0);
        dest.writeInt(targetSled ? 1 : 0);
        dest.writeInt(voltage);
        dest.writeInt(level);
        dest.writeString(batteryType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BatteryPolicy> CREATOR = new Creator<BatteryPolicy>() {
        @Override
        public BatteryPolicy createFromParcel(Parcel in) {
            return new BatteryPolicy(in.readInt() == 1, in.readInt() == 1, in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public BatteryPolicy[] newArray(int size) {
            return new BatteryPolicy[size];
        }
    };
}
