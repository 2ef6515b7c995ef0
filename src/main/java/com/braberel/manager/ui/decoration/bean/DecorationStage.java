/*
 * Models a decoration stage as a mutable, parcelable value with a display name, an id and a UI
 * selection flag. Identity rests on stageId alone: equals and hashCode ignore the name and the
 * flag. So lists and sets treat two entries with the same id as the same stage, whatever their
 * selection.
 */
package com.braberel.manager.ui.decoration.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A decoration stage ("进场检查", "竣工验收", ...); two stages are equal when their ids are. */
public class DecorationStage implements Parcelable {
    private String stage;
    private String stageId;
    /**
     * UI state only; it is not part of equality, so toggling it never changes a stage's hash or
     * its membership in a set.
     */
    private boolean select;

    public DecorationStage() {
    }

    public DecorationStage(String stage, String stageId) {
        this.stage = stage;
        this.stageId = stageId;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStageId() {
        return stageId;
    }

    /**
     * Changing the id of a stage already held in a HashSet or used as a HashMap key leaves it
     * filed under the old hash, where lookups no longer find it.
     */
    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DecorationStage)) return false;
        String other = ((DecorationStage) o).stageId;
        // Null-safe: two stages with null ids are equal. For example ("A","1") equals ("B","1")
        // but not ("A","2").
        return stageId == null ? other == null : stageId.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0 and any other id to its string hash, so equal
        // stages share a bucket.
        return stageId == null ? 0 : stageId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stage);
        dest.writeString(stageId);
        // The flag is stored as one byte after the two strings; the Parcel constructor reads any
        // non-zero byte back as true.
        dest.writeByte(select ? (byte) 1 : (byte) 0);
    }

    protected DecorationStage(Parcel in) {
        stage = in.readString();
        stageId = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<DecorationStage> CREATOR = new Creator<DecorationStage>() {
        @Override
        public DecorationStage createFromParcel(Parcel source) {
            return new DecorationStage(source);
        }

        @Override
        public DecorationStage[] newArray(int size) {
            return new DecorationStage[size];
        }
    };
}
