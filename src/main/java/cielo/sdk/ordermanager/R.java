package cielo.sdk.ordermanager;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099730;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int cielo_title = 2131165288;

        private drawable() {
        }
    }

    public static final class id {
        public static final int activity_cancelation_return = 2131296326;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_cancelation_return = 2131492902;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820581;
        public static final int invalid_ec_exception = 2131820830;
        public static final int payment_method_exception = 2131820954;
        public static final int receipt_sample = 2131821085;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886086;

        private style() {
        }
    }
}
