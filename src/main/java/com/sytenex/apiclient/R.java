package com.sytenex.apiclient;

/**
 * Wrapper class for Android resource IDs.
 */
public final class R {
    /**
     * Drawable resource IDs.
     */
    public static final class drawable {
        public static final int ic_action_search = 0x7f08015a;

        private drawable() {
        }
    }

    /**
     * String resource IDs.
     */
    public static final class string {
        public static final int api_programa = 0x7f110025;
        public static final int api_video = 0x7f110026;
        public static final int app_name = 0x7f110027;
        public static final int img_prog_logo = 0x7f110139;
        public static final int img_prog_poster = 0x7f11013a;
        public static final int img_prog_thumb = 0x7f11013b;
        public static final int no_crop = 0x7f110162;
        public static final int paint_images_url = 0x7f110165;
        public static final int si_crop = 0x7f110172;

        private string() {
        }
    }

    /**
     * Style resource IDs.
     */
    public static final class style {
        public static final int AppTheme = 0x7f120007;

        private style() {
        }
    }

    private R() {
    }
}
