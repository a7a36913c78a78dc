/*
 * Carries one personal note (number, title, body and date) as filled by LawDatabase.readNote. It
 * can be passed between Android components as a Parcel.
 */
package app.law.db;

import android.os.Parcel;
import android.os.Parcelable;

public final class PersonalNote implements Parcelable, Comparable {

    public long noteNo;
    public String title;
    public String body;
    public String date;

    public final int compareTo(Object obj) {
        PersonalNote other = (PersonalNote) obj;
        return 0;
    }

    /**
     * Reads noteNo, then title, body and date, the exact order writeToParcel writes them. Changing
     * one side alone shifts every later field.
     */
    public PersonalNote(Parcel in) {
        noteNo = in.readLong();
        title = in.readString();
        body = in.readString();
        date = in.readString();
    }

    public PersonalNote() {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(noteNo);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(date);
    }

    public static final Creator<PersonalNote> CREATOR = new Creator() {

        public final PersonalNote createFromParcel(Parcel in) {
            return new PersonalNote(in);
        }

        public PersonalNote[] newArray(int size) {
            return new PersonalNote[size];
        }
    };
}
