package com.evtatia.agrilinkvocpro.growth_recipe_feature;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int cluster_1 = 0x82010000;
        public static int cluster_2 = 0x82010001;
        public static int cluster_3 = 0x82010002;
        public static int generatif = 0x82010003;
        public static int plant_icon = 0x82010004;
        public static int plant_img = 0x82010005;
        public static int vegeatatif = 0x82010006;
    }

    public static final class style {
        private style() {}

        public static int Theme_AgrilinkVocpro = 0x82020000;
    }
}
