package cielo.printer.client;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int cielo_title = 2131165288;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820581;
        public static final int receipt_sample = 2131821085;

        private string() {
        }
    }
}
