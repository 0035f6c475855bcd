package com.telnolio.iot.code;

public  final class R {
    public static final class color{
        private color() {

        }
        public static final int warning=2131100627;
    }

    public static final class string{
        private string() {

        }
        public static final int app_name=2131820668;
    }

}
