package com.huawei.hms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int ambientEnabled = 2130968625;

        public static int cameraBearing = 2130968754;

        public static int cameraMaxZoomPreference = 2130968755;

        public static int cameraMinZoomPreference = 2130968756;

        public static int cameraTargetLat = 2130968757;

        public static int cameraTargetLng = 2130968758;

        public static int cameraTilt = 2130968759;

        public static int cameraZoom = 2130968760;

        public static int dark = 2130968976;

        public static int latLngBoundsNorthEastLatitude = 2130969311;

        public static int latLngBoundsNorthEastLongitude = 2130969312;

        public static int latLngBoundsSouthWestLatitude = 2130969313;

        public static int latLngBoundsSouthWestLongitude = 2130969314;

        public static int liteMode = 2130969412;

        public static int mapType = 2130969418;

        public static int previewId = 2130969625;

        public static int styleEnable = 2130969847;

        public static int styleId = 2130969848;

        public static int uiCompass = 2130970049;

        public static int uiMapToolbar = 2130970050;

        public static int uiRotateGestures = 2130970051;

        public static int uiScrollGestures = 2130970052;

        public static int uiScrollGesturesDuringRotateOrZoom = 2130970053;

        public static int uiTiltGestures = 2130970054;

        public static int uiZoomControls = 2130970055;

        public static int uiZoomGestures = 2130970056;

        public static int useViewLifecycle = 2130970061;

        public static int zOrderOnTop = 2130970134;

        private attr() {

        }
    }

    public static final class color {
        private color() {

        }

        public static int emui_color_gray_10 = 2131099771;

        public static int emui_color_gray_1 = 2131099770;

        public static int emui_color_gray_7 = 2131099772;

    }

    public static final class id {
        public static int normal = 2131296992;

        public static int enable_service_text = 2131296614;

        public static int none = 2131296991;

        public static int hybrid = 2131296699;

        public static int terrain = 2131297279;

        public static int satellite = 2131297140;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_endisable_service = 2131492909;

        public static int hms_map_empty_layout_sdk = 2131492996;

        private layout() {
        }
    }

    public static final class string {
        private string() {
        }

        public static int hms_confirm = 2131820813;

        public static int hms_is_spoof = 2131820814;

        public static int app_name = 2131820702;

        public static int hms_spoof_hints = 2131820816;

        public static int hms_bindfaildlg_message = 2131820811;

        public static int hms_bindfaildlg_title = 2131820812;

        public static int hms_apk_not_installed_hints = 2131820810;

    }

    public static final class style {
        private style() {
        }

        public static int Base_Translucent = 2131886377;

    }

    public static final class styleable {

        private styleable() {
        }

        public static int[] MapAttrs = new int[]{2130968625, 2130968754, 2130968755, 2130968756,
                                                 2130968757, 2130968758, 2130968759, 2130968760, 2130968976,
                                                 2130969311, 2130969312, 2130969313, 2130969314, 2130969412,
                                                 2130969418, 2130969625, 2130969847, 2130969848, 2130969849,
                                                 2130970049, 2130970050, 2130970051, 2130970052, 2130970053,
                                                 2130970054, 2130970055, 2130970056, 2130970061, 2130970134};
        public static int MapAttrs_ambientEnabled = 0;
        public static int MapAttrs_cameraBearing = 1;
        public static int MapAttrs_cameraMaxZoomPreference = 2;
        public static int MapAttrs_cameraMinZoomPreference = 3;
        public static int MapAttrs_cameraTargetLat = 4;
        public static int MapAttrs_cameraTargetLng = 5;
        public static int MapAttrs_cameraTilt = 6;
        public static int MapAttrs_cameraZoom = 7;
        public static int MapAttrs_dark = 8;
        public static int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static int MapAttrs_liteMode = 13;
        public static int MapAttrs_mapType = 14;
        public static int MapAttrs_previewId = 15;
        public static int MapAttrs_styleEnable = 16;
        public static int MapAttrs_styleId = 17;
        public static int MapAttrs_stylePath = 18;
        public static int MapAttrs_uiCompass = 19;
        public static int MapAttrs_uiMapToolbar = 20;
        public static int MapAttrs_uiRotateGestures = 21;
        public static int MapAttrs_uiScrollGestures = 22;
        public static int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 23;
        public static int MapAttrs_uiTiltGestures = 24;
        public static int MapAttrs_uiZoomControls = 25;
        public static int MapAttrs_uiZoomGestures = 26;
        public static int MapAttrs_useViewLifecycle = 27;
        public static int MapAttrs_zOrderOnTop = 28;
    }
}
