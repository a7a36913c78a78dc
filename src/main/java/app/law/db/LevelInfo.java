/*
 * Holds a Level number and its LevelIDs string, filled by Gson from the exposed JSON keys and sent
 * between Android components as a Parcel.
 */
package app.law.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LevelInfo implements Parcelable, Comparable {
	@Expose @SerializedName("Level")
	public long level;
	@Expose @SerializedName("LevelIDs")
	public String levelIds;

	public LevelInfo() {
	}

	/**
	 * Reads the long then the string, the exact order writeToParcel writes them; changing one
	 * order without the other mixes up the fields.
	 */
	public LevelInfo(Parcel in) {
		level = in.readLong();
		levelIds = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(level);
		dest.writeString(levelIds);
	}

	public static final Parcelable.Creator<LevelInfo> CREATOR = new Parcelable.Creator<LevelInfo>() {
		@Override
		public LevelInfo createFromParcel(Parcel in) {
			return new LevelInfo(in);
		}

		@Override
		public LevelInfo[] newArray(int size) {
			return new LevelInfo[size];
		}
	};

	@Override
	public int compareTo(Object obj) {
		// Any two LevelInfo objects compare as equal; a non-LevelInfo argument throws
		// ClassCastException at this cast.
		LevelInfo other = (LevelInfo) obj;

		return 0;
	}
}
