/*
 * Holds a card-reading response: a code, message and sequence number plus a DataBean of ID card
 * fields and image URLs and paths. DataBean is Parcelable so it can be passed between Android
 * components, and its write and read methods share one field order.
 */
package com.veldavio.lanlinghui.entry.login;

import android.os.Parcel;
import android.os.Parcelable;

public class RealNameReadCardInfo {


    /**
     * message : Success
     * code : 00
     */

    public DataBean data;
    public String message;
    public String code;
    public String seqNo;

    public static class DataBean implements Parcelable {

        public String address;
        public String authority;
        public String birthday;
        public String idcard;
        public String image;
        public String name;
        public String nation;
        public String positiveUrl;
        public String reverseUrl;
        public String sex;
        public String timelimit;
        public String positivePath;
        public String reversePath;

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special-content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.birthday);
            dest.writeString(this.sex);
            dest.writeString(this.address);
            dest.writeString(this.name);
            dest.writeString(this.idcard);
            dest.writeString(this.image);
            dest.writeString(this.nation);
            dest.writeString(this.authority);
            dest.writeString(this.timelimit);
            dest.writeString(this.positivePath);
            dest.writeString(this.reversePath);
            dest.writeString(this.positiveUrl);
            dest.writeString(this.reverseUrl);
        }

        public DataBean() {
        }

        /**
         * Reads the strings in exactly the order writeToParcel wrote them; a mismatch would
         * silently swap values such as name and idcard.
         */
        protected DataBean(Parcel in) {
            this.birthday = in.readString();
            this.sex = in.readString();
            this.address = in.readString();
            this.name = in.readString();
            this.idcard = in.readString();
            this.image = in.readString();
            this.nation = in.readString();
            this.authority = in.readString();
            this.timelimit = in.readString();
            this.positivePath = in.readString();
            this.reversePath = in.readString();
            this.positiveUrl = in.readString();
            this.reverseUrl = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
