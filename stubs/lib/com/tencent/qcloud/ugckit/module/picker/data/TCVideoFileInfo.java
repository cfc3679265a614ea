// Stand-in for Tencent UGCKit's TCVideoFileInfo: a picked video, passed between screens as a Parcelable.
package com.tencent.qcloud.ugckit.module.picker.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class TCVideoFileInfo implements Parcelable {
    private String filePath;
    private String thumbPath;
    /** Milliseconds. */
    private long videoDuration;
    /** Bytes. */
    private long videoSize;
    private Bitmap bitmap;

    public TCVideoFileInfo() {
    }

    protected TCVideoFileInfo(Parcel in) {
        filePath = in.readString();
        thumbPath = in.readString();
        videoDuration = in.readLong();
        videoSize = in.readLong();
    }

    public static final Creator<TCVideoFileInfo> CREATOR = new Creator<TCVideoFileInfo>() {
        @Override
        public TCVideoFileInfo createFromParcel(Parcel in) {
            return new TCVideoFileInfo(in);
        }

        @Override
        public TCVideoFileInfo[] newArray(int size) {
            return new TCVideoFileInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(thumbPath);
        dest.writeLong(videoDuration);
        dest.writeLong(videoSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
