/*
 * Holds a category and its tags. Each child tag implements both Parcelable and Serializable so it
 * can go into Android extras either way. Children compare by categoryId alone, so collections of
 * picked tags match and remove them by id.
 */
package com.veldavio.lanlinghui.entry.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 全部标签: a category and its tags (children), which screens pass back as extras.
 */
public class NewAllTag {
    /**
     * Category-level flag, separate from each child's own isSelect.
     */
    public boolean isSelect;
    private String categoryName;
    private List<ChildrenBean> children;

    public String getCategoryName() {
        return categoryName;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean implements Parcelable, Serializable {
        public boolean isSelect;
        private int categoryId;
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        @Override
        public boolean equals(Object o) {
            // Equal by categoryId only, so a parceled and rebuilt copy with a different isSelect
            // still matches the original in contains or remove.
            return o instanceof ChildrenBean && ((ChildrenBean) o).categoryId == categoryId;
        }

        @Override
        public int hashCode() {
            return categoryId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is byte, int, string and must match the Parcel constructor exactly.
            // Reordering either side shifts every field read back. true is written as byte 1 and
            // read as 1 != 0, giving true.
            dest.writeByte((byte) (isSelect ? 1 : 0));
            dest.writeInt(categoryId);
            dest.writeString(categoryName);
        }

        /**
         * Protected, so outside code creates instances through CREATOR rather than calling it
         * directly.
         */
        protected ChildrenBean(Parcel in) {
            isSelect = in.readByte() != 0;
            categoryId = in.readInt();
            categoryName = in.readString();
        }

        /**
         * Android looks up a static field named CREATOR to rebuild parceled objects, so it must
         * keep this name and stay public static final.
         */
        public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
            @Override
            public ChildrenBean createFromParcel(Parcel source) {
                return new ChildrenBean(source);
            }

            @Override
            public ChildrenBean[] newArray(int size) {
                return new ChildrenBean[size];
            }
        };
    }
}
