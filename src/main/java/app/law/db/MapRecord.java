/*
 * Holds a map name and its serial number, filled by Gson from the MAP and SrNo JSON keys and sent
 * between Android components as a Parcel.
 */
package app.law.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MapRecord implements Parcelable, Comparable {
	@Expose @SerializedName("MAP")
	public String mapName;
	@Expose @SerializedName("SrNo")
	public long srNo;
	
    public MapRecord() {
    }

    /**
     * Reads the string then the long, matching writeToParcel's order; both methods must change
     * together or unparcelled fields come back wrong.
     */
    public MapRecord(Parcel in) {
    	mapName = in.readString();
    	srNo = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(mapName);
    	dest.writeLong(srNo);
    }

    public static final Parcelable.Creator<MapRecord> CREATOR = new Parcelable.Creator<MapRecord>() {
        @Override
        public MapRecord createFromParcel(Parcel in) {
            return new MapRecord(in);
        }

        @Override
        public MapRecord[] newArray(int size) {
            return new MapRecord[size];
        }
    };

	@Override
	public int compareTo(Object obj) {
		 // Every pair of MapRecords compares as equal, so a stable sort keeps their current order;
		 // other types throw ClassCastException at the cast.
		 MapRecord other = (MapRecord) obj;
		 
         return  0;
	}
}
