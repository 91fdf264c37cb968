package com.calderex.wheelpicker;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int highlighting_visible = 0x7f040250;
    }

    public static final class color {
        private color() {}

        public static int text_wheel_disable_text_color = 0x7f06036e;
        public static int text_wheel_highlight_bg_color = 0x7f06036f;
        public static int text_wheel_text_color = 0x7f060370;
        public static int wheel_action_sheet_bg_color = 0x7f06037e;
    }

    public static final class dimen {
        private dimen() {}

        public static int text_wheel_picker_item_height = 0x7f070340;
        public static int text_wheel_picker_text_size = 0x7f070341;
        public static int wheel_action_sheet_bg_radius = 0x7f07034a;
        public static int wheel_picker_highlight_radius = 0x7f07034b;
    }

    public static final class drawable {
        private drawable() {}

        public static int text_wheel_colors = 0x7f0802bb;
        public static int text_wheel_highlight_bg = 0x7f0802bc;
        public static int wheel_action_sheet_bg = 0x7f080311;
    }

    public static final class id {
        private id() {}

        public static int container_view = 0x7f0900fc;
        public static int highlight = 0x7f0901b3;
        public static int left_picker = 0x7f09023f;
        public static int mid_picker = 0x7f090299;
        public static int ok_button = 0x7f0902e7;
        public static int right_picker = 0x7f090355;
    }

    public static final class layout {
        private layout() {}

        public static int double_picker_view = 0x7f0c0070;
        public static int double_picker_view_nm = 0x7f0c0071;
        public static int picker_action_sheet_content = 0x7f0c00fd;
        public static int triple_picker_view = 0x7f0c0120;
        public static int wheel_picker_item = 0x7f0c0125;
    }

    public static final class string {
        private string() {}

        public static int day_time_picker_format_day = 0x7f1100da;
    }

    public static final class style {
        private style() {}

        public static int WheelSheetTranslate = 0x7f120309;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] TextWheelPickerView = {
                0x7f040250
        };
        public static int TextWheelPickerView_highlighting_visible = 0;
    }

    public static final class anim {
        private anim() {}

        public static int wheel_sheet_translate_in = 0x7f010033;
        public static int wheel_sheet_translate_out = 0x7f010034;
    }
}
