/*
 * Holds one section record, with the SrNo, ChapterNo, ChapterName, SectionName, Description, IsFav
 * and ActId values, filled by Gson from those JSON keys and carried between Android components as
 * a Parcel.
 */
package app.law.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SectionRecord implements Parcelable, Comparable {
	public SectionRecord() {
	}

	/**
	 * Reads the seven fields in exactly writeToParcel's order: long, four strings, long, string; a
	 * field added to one method must be added at the same place in the other.
	 */
	public SectionRecord(Parcel in) {
		srNo = in.readLong();
		chapterNo = in.readString();
		chapterName = in.readString();
		sectionName = in.readString();
		description = in.readString();
		isFav = in.readLong();
		actId = in.readString();
	}
	@Expose @SerializedName("SrNo")
	public long srNo;
	@Expose @SerializedName("ChapterNo")
	public String chapterNo;
	@Expose @SerializedName("ChapterName")
	public String chapterName;
	@Expose @SerializedName("SectionName")
	public String sectionName;
	@Expose @SerializedName("Description")
	public String description;
	@Expose @SerializedName("IsFav")
	public long isFav;
	@Expose @SerializedName("ActId")
	public String actId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(srNo);
		dest.writeString(chapterNo);
		dest.writeString(chapterName);
		dest.writeString(sectionName);
		dest.writeString(description);
		dest.writeLong(isFav);
		dest.writeString(actId);
	}

	public static final Parcelable.Creator<SectionRecord> CREATOR = new Parcelable.Creator<SectionRecord>() {
		@Override
		public SectionRecord createFromParcel(Parcel in) {
			return new SectionRecord(in);
		}

		@Override
		public SectionRecord[] newArray(int size) {
			return new SectionRecord[size];
		}
	};
	
	@Override
	public int compareTo(Object obj) {
		// All SectionRecords compare as equal, so a stable sort leaves them in their current
		// order.
		SectionRecord other = (SectionRecord) obj;

		return 0;
	}
}
