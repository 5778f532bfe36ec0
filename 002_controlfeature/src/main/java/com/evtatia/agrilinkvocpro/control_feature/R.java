package com.evtatia.agrilinkvocpro.control_feature;

public final class R {

    private R() {}
    public static final class drawable {
        public static int ic_filter              = 0x80010000;
        public static int ic_leaf                = 0x80010001;
        public static int ic_valve               = 0x80010002;
        public static int power                  = 0x80010003;
        public static int watering_img_banner    = 0x80010004;

        private drawable() {}
    }

    public static final class style {
        public static int Theme_AgrilinkVocpro   = 0x80020000;

        private style() {}
    }
}
