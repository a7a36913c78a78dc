/*
 * Carries one case as a numeric id and its text. It is filled either by Gson from the JSON keys
 * SrNo and CaseDescription, or directly by LawDatabase.getCaseDescriptions. It can be passed
 * between Android components as a Parcel.
 */
package app.law.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CaseDescription implements Parcelable, Comparable {

    @SerializedName("SrNo")
    @Expose
    public long caseId;
    @SerializedName("CaseDescription")
    @Expose
    public String description;

    public final int compareTo(Object obj) {
        CaseDescription other = (CaseDescription) obj;
        return 0;
    }

    /**
     * Reads caseId and then description, the order writeToParcel writes them. Changing one side
     * alone makes every later field read the wrong bytes.
     */
    public CaseDescription(Parcel in) {
        caseId = in.readLong();
        description = in.readString();
    }

    public CaseDescription() {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(caseId);
        dest.writeString(description);
    }

    public static final Creator<CaseDescription> CREATOR = new Creator() {

        public final CaseDescription createFromParcel(Parcel in) {
            return new CaseDescription(in);
        }

        public CaseDescription[] newArray(int size) {
            return new CaseDescription[size];
        }
    };
}
