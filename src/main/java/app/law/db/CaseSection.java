/*
 * Parcelable pair of a case id and a section id that Gson can also read from JSON, using the
 * "CaseId" and "SectionId" keys named in the annotations.
 */
package app.law.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CaseSection implements Parcelable, Comparable {
    @SerializedName("CaseId")
    @Expose
    public long caseId;
    @SerializedName("SectionId")
    @Expose
    public long sectionId;

    /**
     * Reads the two longs in the order writeToParcel writes them, caseId then sectionId; changing
     * the order on either side would swap the two values.
     */
    public CaseSection(Parcel in) {
        caseId = in.readLong();
        sectionId = in.readLong();
    }

    public CaseSection() {
    }

    public static final Creator<CaseSection> CREATOR = new Creator<CaseSection>() {
        @Override
        public CaseSection createFromParcel(Parcel source) {
            return new CaseSection(source);
        }

        @Override
        public CaseSection[] newArray(int size) {
            return new CaseSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(caseId);
        dest.writeLong(sectionId);
    }

    /**
     * Returns 0 for any argument, so all instances compare as equal.
     */
    @Override
    public int compareTo(Object other) {
        return 0;
    }
}
