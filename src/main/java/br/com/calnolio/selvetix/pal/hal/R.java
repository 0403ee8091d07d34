package br.com.calnolio.selvetix.pal.hal;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int enter_key_selector = 2130837507;

        private animator() {
        }
    }

    public static final class color {
        public static final int stoneCancelColor = 2131034272;
        public static final int stoneColorBlack = 2131034273;
        public static final int stoneColorGreen500 = 2131034274;
        public static final int stoneColorNeutral700 = 2131034275;
        public static final int stoneColorPrimary = 2131034276;
        public static final int stoneColorPrimaryDark = 2131034277;
        public static final int stoneDeleteColor = 2131034278;
        public static final int stonePinPasswordBackgroundColor = 2131034279;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cancel_key_padding = 2131099733;
        public static final int delete_key_bottom_top_right_padding = 2131099744;
        public static final int delete_key_left_padding = 2131099745;
        public static final int enter_key_horizontal_padding = 2131099792;
        public static final int enter_key_vertical_padding = 2131099793;
        public static final int number_key_border_margin = 2131099877;
        public static final int number_key_height = 2131099878;
        public static final int number_key_horizontal_margin = 2131099879;
        public static final int number_key_padding = 2131099880;
        public static final int number_key_vertical_margin = 2131099881;
        public static final int number_key_width = 2131099882;
        public static final int number_nokey_vertical_margin = 2131099883;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int cancel_key = 2131165287;
        public static final int delete_key = 2131165309;
        public static final int enter_key = 2131165317;
        public static final int ic_cancel = 2131165334;
        public static final int ic_delete = 2131165348;
        public static final int ic_stone_logo = 2131165393;
        public static final int number_key = 2131165422;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_cancel = 2131296393;
        public static final int btn_clear = 2131296394;
        public static final int btn_digit0 = 2131296395;
        public static final int btn_digit1 = 2131296396;
        public static final int btn_digit2 = 2131296397;
        public static final int btn_digit3 = 2131296398;
        public static final int btn_digit4 = 2131296399;
        public static final int btn_digit5 = 2131296400;
        public static final int btn_digit6 = 2131296401;
        public static final int btn_digit7 = 2131296402;
        public static final int btn_digit8 = 2131296403;
        public static final int btn_digit9 = 2131296404;
        public static final int btn_enter = 2131296405;
        public static final int input = 2131296686;
        public static final int input_title = 2131296687;

        private id() {
        }
    }

    public static final class layout {
        public static final int nokeyboard = 2131493087;
        public static final int regularkeyboard = 2131493117;

        private layout() {
        }
    }

    public static final class raw {
        public static final int beeping_sound = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static final int accessibility_skin_name = 2131820571;
        public static final int app_name = 2131820581;
        public static final int btn0Tag = 2131820630;
        public static final int btn1Tag = 2131820631;
        public static final int btn2Tag = 2131820632;
        public static final int btn3Tag = 2131820633;
        public static final int btn4Tag = 2131820634;
        public static final int btn5Tag = 2131820635;
        public static final int btn6Tag = 2131820636;
        public static final int btn7Tag = 2131820637;
        public static final int btn8Tag = 2131820638;
        public static final int btn9Tag = 2131820639;
        public static final int btnCancelTag = 2131820640;
        public static final int btnClearTag = 2131820641;
        public static final int btnEnterTag = 2131820642;
        public static final int input_title = 2131820827;
        public static final int key_0 = 2131820835;
        public static final int key_1 = 2131820836;
        public static final int key_2 = 2131820837;
        public static final int key_3 = 2131820838;
        public static final int key_4 = 2131820839;
        public static final int key_5 = 2131820840;
        public static final int key_6 = 2131820841;
        public static final int key_7 = 2131820842;
        public static final int key_8 = 2131820843;
        public static final int key_9 = 2131820844;
        public static final int lblDigitsTag = 2131820845;
        public static final int regular_skin_name = 2131821087;
        public static final int stone_logo = 2131821157;

        private string() {
        }
    }

    public static final class style {
        public static final int NumericKeyboardButton = 2131886284;

        private style() {
        }
    }
}
