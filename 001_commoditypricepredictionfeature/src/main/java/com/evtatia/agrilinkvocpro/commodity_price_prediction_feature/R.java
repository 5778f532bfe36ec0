package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bawang_merah = -2097086464;
        public static int bawang_putih = -2097086463;
        public static int cabe_merah_besar = -2097086462;
        public static int cabe_rawit = -2097086461;
        public static int commodity_img_banner = -2097086460;
        public static int tomat_merah = -2097086459;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_AgrilinkVocpro = -2097020928;
    }
}
