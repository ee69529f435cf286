package com.brisarix.webinspect;

public final class R {

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034158;
        public static int colorError = 2131034159;
        public static int colorPrimary = 2131034160;
        public static int colorPrimaryDark = 2131034161;
        public static int colorRecord = 2131034162;
        public static int colorSavedButton = 2131034163;
        public static int colorSuccess = 2131034164;
        public static int darkText = 2131034165;
        public static int lightBackground = 2131034214;
        public static int lightText = 2131034215;
        public static int list_item_focused = 2131034216;
        public static int list_item_pressed = 2131034217;
        public static int white = 2131034865;

        private color() {
        }
    }

    private R() {
    }

    public static final class drawable {
        public static int edit_text_rounded_border = 2131165318;
        public static int ic_hand = 2131165322;
        public static int ic_launcher_background = 2131165324;
        public static int ic_launcher_foreground = 2131165325;
        public static int ic_more_vert = 2131165329;
        public static int list_selector = 2131165335;
        public static int rounded_background = 2131165407;
        public static int rounded_input_block = 2131165408;
        public static int rounded_search_background = 2131165409;

        private drawable() {
        }
    }

    public static final class id {
        public static int app_title = 2131230800;
        public static int btn_inspect = 2131230819;
        public static int btn_menu = 2131230820;
        public static int button_save_link = 2131230822;
        public static int edit_text_link_name = 2131230896;
        public static int edit_text_link_url = 2131230897;
        public static int edit_text_search_link = 2131230898;
        public static int history_list = 2131230935;
        public static int list_view_urls = 2131230966;
        public static int main_container = 2131230968;
        public static int main_root_container = 2131230969;
        public static int main_webview = 2131230970;
        public static int progress_bar = 2131231069;
        public static int progress_spinner = 2131231072;
        public static int search_bar_container = 2131231095;
        public static int searchbox = 2131231118;
        public static int topBar = 2131231196;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_url_list = 2131427357;
        public static int history_layout = 2131427374;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_round = 2131558403;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755017;
        public static int Base_AppTheme = 2131755023;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
