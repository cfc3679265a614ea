/*
 * Creator application explanation that can be passed through Android Parcels by turning the whole
 * object into one JSON string with Gson and back. Writing and reading must stay in step:
 * writeToParcel writes exactly one string and createFromParcel reads exactly one.
 */
package com.veldavio.lanlinghui.entry.study;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 创作者申请说明: composerState (NOT_OPEN, WAIT_CHECK, OPEN, REJECT, CLOSE) and the explanation text.
 */
public class ComposerExplain implements Parcelable {
    /**
     * A long with no unit fixed in this class; it is 0 when never filled.
     */
    private long applyRejectTime;
    private String composerState;
    private String content;
    private String description;

    public long getApplyRejectTime() {
        return applyRejectTime;
    }

    public String getComposerState() {
        return composerState;
    }

    /**
     * The one setter, so the state can change in place, and the change travels with the object the
     * next time it is parcelled.
     */
    public void setComposerState(String composerState) {
        this.composerState = composerState;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelled as its JSON form.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson reads the fields by reflection, so a field added later is parcelled without extra
        // code, while static and transient fields are skipped.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ComposerExplain> CREATOR = new Creator<ComposerExplain>() {
        @Override
        public ComposerExplain createFromParcel(Parcel source) {
            // Reads the one string back and builds a new instance. If that string is null,
            // fromJson returns null, so this method can return null.
            return new Gson().fromJson(source.readString(), ComposerExplain.class);
        }

        @Override
        public ComposerExplain[] newArray(int size) {
            // Returns an array of nulls of the given size for the caller to fill.
            return new ComposerExplain[size];
        }
    };
}
