/*
 * Holds five device attributes as strings, builds them from semicolon-separated KEY=VALUE text
 * through parse, and moves them between processes as a Parcelable. The three flag fields are read
 * as booleans by comparing them with VAL_TRUE and are written back as VAL_TRUE or VAL_FALSE.
 * Customer and serial pass through unchanged.
 */
package com.veldazo.system;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.StringTokenizer;

public class InfoDeviceData implements Parcelable
{
	// Info string format: KEY=VALUE pairs separated by ';'
	private static final String KEY_SERIAL = "SERIAL_NO";
	private static final String KEY_CUSTOMER = "CUSTOMER";
	private static final String KEY_RUGGED = "RUGGED";
	private static final String KEY_BLOCK_RECOVERY = "BLOCK_RECOVERY";
	private static final String KEY_BLOCK_FASTBOOT = "BLOCK_FASTBOOT";
	private static final String VAL_TRUE = "TRUE";
	/**
	 * The is- methods read any flag value other than VAL_TRUE as false, including this value and
	 * null.
	 */
	private static final String VAL_FALSE = "FALS";

	/**
	 * Splits the text on ';' and keeps only tokens that split on '=' into exactly two parts, so
	 * "RUGGED=" and "A=B=C" are skipped. Unknown keys are ignored and a repeated key keeps its
	 * last value. For example, "SERIAL_NO=A1;RUGGED=TRUE;X" sets serial to "A1" and rugged to
	 * "TRUE", so isRugged returns true.
	 */
	public static InfoDeviceData parse(String info)
	{
		InfoDeviceData data = new InfoDeviceData();
		StringTokenizer st = new StringTokenizer(info, ";");
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			if (token.contains("="))
			{
				String keyEnv[] = token.split("=");
				if (keyEnv.length == 2)
				{
					switch (keyEnv[0])
					{
					case KEY_RUGGED:
						data.rugged = keyEnv[1];
						break;
					case KEY_CUSTOMER:
						data.customer = keyEnv[1];
						break;
					case KEY_BLOCK_RECOVERY:
						data.blockRecovery = keyEnv[1];
						break;
					case KEY_BLOCK_FASTBOOT:
						data.blockFastboot = keyEnv[1];
						break;
					case KEY_SERIAL:
						data.serial = keyEnv[1];
					}
				}
			}
		}
		return data;
	}

	/**
	 * Each field stays null until parse, a constructor or a setter assigns it.
	 */
	private String customer;
	private String rugged;
	private String blockRecovery;
	private String blockFastboot;
	private String serial;

	public InfoDeviceData()
	{
	}

	public InfoDeviceData(String customer, String rugged, String serial, String blockRecovery, String blockFastboot)
	{
		this.customer = customer;
		this.rugged = rugged;
		this.serial = serial;
		this.blockRecovery = blockRecovery;
		this.blockFastboot = blockFastboot;
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them, so changing one order without
	 * the other swaps values.
	 */
	public InfoDeviceData(Parcel in)
	{
		customer = in.readString();
		rugged = in.readString();
		serial = in.readString();
		blockRecovery = in.readString();
		blockFastboot = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(customer);
		dest.writeString(rugged);
		dest.writeString(serial);
		dest.writeString(blockRecovery);
		dest.writeString(blockFastboot);
	}

	public boolean isRecoveryBlock()
	{
		return blockRecovery != null ? blockRecovery.equals(VAL_TRUE) : false;
	}

	public void enableRecoveryBlock(boolean enable)
	{
		blockRecovery = enable ? VAL_TRUE : VAL_FALSE;
	}

	public boolean isFastbootBlock()
	{
		return blockFastboot != null ? blockFastboot.equals(VAL_TRUE) : false;
	}

	public void enableFastbootBlock(boolean enable)
	{
		blockFastboot = enable ? VAL_TRUE : VAL_FALSE;
	}

	public String getSerial()
	{
		return serial;
	}

	public void setSerial(String serial)
	{
		this.serial = serial;
	}

	public boolean isRugged()
	{
		return rugged != null ? rugged.equals(VAL_TRUE) : false;
	}

	public void setRugged(boolean enable)
	{
		this.rugged = enable ? VAL_TRUE : VAL_FALSE;
	}

	public String getCustomer()
	{
		return customer;
	}

	public void setCustomer(String customer)
	{
		this.customer = customer;
	}

	/**
	 * The Parcelable contract requires this creator, and it rebuilds instances through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<InfoDeviceData> CREATOR = new Parcelable.Creator<InfoDeviceData>()
	{
		@Override
		public InfoDeviceData createFromParcel(Parcel source)
		{
			return new InfoDeviceData(source);
		}

		@Override
		public InfoDeviceData[] newArray(int size)
		{
			return new InfoDeviceData[size];
		}
	};
}
