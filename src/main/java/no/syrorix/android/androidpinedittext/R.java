package no.syrorix.android.androidpinedittext;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int digitBackgroundDefault = 0x7f03013b;
        public static final int digitBackgroundFocused = 0x7f03013c;
        public static final int digitDotRadius = 0x7f03013d;
        public static final int digitMargin = 0x7f03013e;
        public static final int digitSize = 0x7f03013f;
        public static final int pinLength = 0x7f030302;
    }

    public static final class drawable {
        private drawable() {}

        public static final int pin_digit_background_default = 0x7f0700dd;
        public static final int pin_digit_background_focused = 0x7f0700de;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0f0025;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] AndroidPinEditText = {
            0x7f03013b, 0x7f03013c, 0x7f03013d, 0x7f03013e, 0x7f03013f, 0x7f030302
        };
        public static final int AndroidPinEditText_digitBackgroundDefault = 0;
        public static final int AndroidPinEditText_digitBackgroundFocused = 1;
        public static final int AndroidPinEditText_digitDotRadius = 2;
        public static final int AndroidPinEditText_digitMargin = 3;
        public static final int AndroidPinEditText_digitSize = 4;
        public static final int AndroidPinEditText_pinLength = 5;
    }
}
