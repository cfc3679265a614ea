/*
 * Holds the city picker's settings as fields that cannot change, set only through Builder. The
 * Builder starts from defaults, namely an empty title, 5 visible rows, no custom row layout and a
 * province-plus-city picker, and each setter returns the builder for chaining. build copies the
 * current builder values into a new CityConfig, so later builder changes do not touch configs
 * already built.
 */
package com.veldavio.lanlinghui.widget.citywheel;

/**
 * Settings of the city picker: title, visible rows, row layout and which columns it shows.
 */
public class CityConfig {
    public enum WheelType {
        /**
         * PRO shows only provinces; PRO_CITY also shows the chosen province's cities.
         */
        PRO, PRO_CITY
    }

    private final String title;
    private final int visibleItemsCount;
    /**
     * 0 means the picker's own row layout. When it is non-zero, customItemTextViewId must name the
     * TextView inside it.
     */
    private final int customItemLayout;
    private final int customItemTextViewId;
    private final WheelType wheelType;

    private CityConfig(Builder b) {
        title = b.title;
        visibleItemsCount = b.visibleItemsCount;
        customItemLayout = b.customItemLayout;
        customItemTextViewId = b.customItemTextViewId;
        wheelType = b.wheelType;
    }

    public String getTitle() {
        return title;
    }

    public int getVisibleItemsCount() {
        return visibleItemsCount;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public static class Builder {
        private String title = "";
        /**
         * The number of rows the picker lists are sized to show; the height is this count times
         * the row height.
         */
        private int visibleItemsCount = 5;
        private int customItemLayout;
        private int customItemTextViewId;
        private WheelType wheelType = WheelType.PRO_CITY;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder setCustomItemLayout(int layoutId) {
            this.customItemLayout = layoutId;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            this.customItemTextViewId = textViewId;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            this.wheelType = type;
            return this;
        }

        /** The picker's lists never wrap around, so the cyclic flags change nothing. */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
