package com.baidu.mapapi.map;

/** Baidu map plain stand-in: the position shown as "my location" (nothing is drawn, so it is not kept). */
public class MyLocationData {

    public static class Builder {

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
