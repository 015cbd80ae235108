package net.dorlavan.komunikatorSenior;

public final class R {
    public static final class anim {
        public static final int symbol_touch_animation_shake = 0x7f010000;
        public static final int touch_animation = 0x7f010001;
    }
    public static final class array {
        public static final int pref_letter_size = 0x7f020000;
        public static final int pref_letter_size_entries = 0x7f020001;
        public static final int pref_matrix_size_values = 0x7f020002;
        public static final int pref_random = 0x7f020003;
        public static final int pref_random_entries = 0x7f020004;
        public static final int pref_shown_images = 0x7f020005;
        public static final int pref_shown_images_entries = 0x7f020006;
    }
    public static final class attr {
        public static final int backgroundColor = 0x7f030000;
        public static final int centered = 0x7f030001;
        public static final int clipPadding = 0x7f030002;
        public static final int corners = 0x7f030003;
        public static final int fadeDelay = 0x7f030004;
        public static final int fadeLength = 0x7f030005;
        public static final int fades = 0x7f030006;
        public static final int fillColor = 0x7f030007;
        public static final int footerColor = 0x7f030008;
        public static final int footerIndicatorHeight = 0x7f030009;
        public static final int footerIndicatorStyle = 0x7f03000a;
        public static final int footerIndicatorUnderlinePadding = 0x7f03000b;
        public static final int footerLineHeight = 0x7f03000c;
        public static final int footerPadding = 0x7f03000d;
        public static final int gapWidth = 0x7f03000e;
        public static final int linePosition = 0x7f03000f;
        public static final int lineWidth = 0x7f030010;
        public static final int minTextSize = 0x7f030011;
        public static final int normalHeight = 0x7f030012;
        public static final int pageColor = 0x7f030013;
        public static final int precision = 0x7f030014;
        public static final int pressedHeight = 0x7f030015;
        public static final int radius = 0x7f030016;
        public static final int selectedBold = 0x7f030017;
        public static final int selectedColor = 0x7f030018;
        public static final int shadowColor = 0x7f030019;
        public static final int sizeToFit = 0x7f03001a;
        public static final int snap = 0x7f03001b;
        public static final int strokeColor = 0x7f03001c;
        public static final int strokeWidth = 0x7f03001d;
        public static final int titlePadding = 0x7f03001e;
        public static final int topPadding = 0x7f03001f;
        public static final int unselectedColor = 0x7f030020;
        public static final int vpiCirclePageIndicatorStyle = 0x7f030021;
        public static final int vpiIconPageIndicatorStyle = 0x7f030022;
        public static final int vpiLinePageIndicatorStyle = 0x7f030023;
        public static final int vpiTabPageIndicatorStyle = 0x7f030024;
        public static final int vpiTitlePageIndicatorStyle = 0x7f030025;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f030026;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f040000;
        public static final int default_circle_indicator_snap = 0x7f040001;
        public static final int default_line_indicator_centered = 0x7f040002;
        public static final int default_title_indicator_selected_bold = 0x7f040003;
        public static final int default_underline_indicator_fades = 0x7f040004;
    }
	
    public static final class color {
        public static final int AliceBlue = 0x7f050000;
        public static final int AntiqueWhite = 0x7f050001;
        public static final int Aqua = 0x7f050002;
        public static final int Aquamarine = 0x7f050003;
        public static final int Azure = 0x7f050004;
        public static final int Beige = 0x7f050005;
        public static final int Bisque = 0x7f050006;
        public static final int Black = 0x7f050007;
        public static final int BlanchedAlmond = 0x7f050008;
        public static final int Blue = 0x7f050009;
        public static final int BlueViolet = 0x7f05000a;
        public static final int Brown = 0x7f05000b;
        public static final int BurlyWood = 0x7f05000c;
        public static final int CadetBlue = 0x7f05000d;
        public static final int Chartreuse = 0x7f05000e;
        public static final int Chocolate = 0x7f05000f;
        public static final int Coral = 0x7f050010;
        public static final int CornflowerBlue = 0x7f050011;
        public static final int Cornsilk = 0x7f050012;
        public static final int Crimson = 0x7f050013;
        public static final int Cyan = 0x7f050014;
        public static final int DarkBlue = 0x7f050015;
        public static final int DarkCyan = 0x7f050016;
        public static final int DarkGoldenrod = 0x7f050017;
        public static final int DarkGray = 0x7f050018;
        public static final int DarkGreen = 0x7f050019;
        public static final int DarkKhaki = 0x7f05001a;
        public static final int DarkMagenta = 0x7f05001b;
        public static final int DarkOliveGreen = 0x7f05001c;
        public static final int DarkOrange = 0x7f05001d;
        public static final int DarkOrchid = 0x7f05001e;
        public static final int DarkRed = 0x7f05001f;
        public static final int DarkSalmon = 0x7f050020;
        public static final int DarkSeaGreen = 0x7f050021;
        public static final int DarkSlateBlue = 0x7f050022;
        public static final int DarkSlateGray = 0x7f050023;
        public static final int DarkTurquoise = 0x7f050024;
        public static final int DarkViolet = 0x7f050025;
        public static final int DeepPink = 0x7f050026;
        public static final int DeepSkyBlue = 0x7f050027;
        public static final int DimGray = 0x7f050028;
        public static final int DodgerBlue = 0x7f050029;
        public static final int FireBrick = 0x7f05002a;
        public static final int FloralWhite = 0x7f05002b;
        public static final int ForestGreen = 0x7f05002c;
        public static final int Fuchsia = 0x7f05002d;
        public static final int Gainsboro = 0x7f05002e;
        public static final int GhostWhite = 0x7f05002f;
        public static final int Gold = 0x7f050030;
        public static final int Goldenrod = 0x7f050031;
        public static final int Gray = 0x7f050032;
        public static final int Green = 0x7f050033;
        public static final int GreenYellow = 0x7f050034;
        public static final int Honeydew = 0x7f050035;
        public static final int HotPink = 0x7f050036;
        public static final int IndianRed = 0x7f050037;
        public static final int Indigo = 0x7f050038;
        public static final int Ivory = 0x7f050039;
        public static final int Khaki = 0x7f05003a;
        public static final int Lavender = 0x7f05003b;
        public static final int LavenderBlush = 0x7f05003c;
        public static final int LawnGreen = 0x7f05003d;
        public static final int LemonChiffon = 0x7f05003e;
        public static final int LightBlue = 0x7f05003f;
        public static final int LightCoral = 0x7f050040;
        public static final int LightCyan = 0x7f050041;
        public static final int LightGoldenrodYellow = 0x7f050042;
        public static final int LightGreen = 0x7f050043;
        public static final int LightGrey = 0x7f050044;
        public static final int LightPink = 0x7f050045;
        public static final int LightSalmon = 0x7f050046;
        public static final int LightSeaGreen = 0x7f050047;
        public static final int LightSkyBlue = 0x7f050048;
        public static final int LightSlateGray = 0x7f050049;
        public static final int LightSteelBlue = 0x7f05004a;
        public static final int LightYellow = 0x7f05004b;
        public static final int Lime = 0x7f05004c;
        public static final int LimeGreen = 0x7f05004d;
        public static final int Linen = 0x7f05004e;
        public static final int Magenta = 0x7f05004f;
        public static final int Maroon = 0x7f050050;
        public static final int MediumAquamarine = 0x7f050051;
        public static final int MediumBlue = 0x7f050052;
        public static final int MediumOrchid = 0x7f050053;
        public static final int MediumPurple = 0x7f050054;
        public static final int MediumSeaGreen = 0x7f050055;
        public static final int MediumSlateBlue = 0x7f050056;
        public static final int MediumSpringGreen = 0x7f050057;
        public static final int MediumTurquoise = 0x7f050058;
        public static final int MediumVioletRed = 0x7f050059;
        public static final int MidnightBlue = 0x7f05005a;
        public static final int MintCream = 0x7f05005b;
        public static final int MistyRose = 0x7f05005c;
        public static final int Moccasin = 0x7f05005d;
        public static final int NavajoWhite = 0x7f05005e;
        public static final int Navy = 0x7f05005f;
        public static final int OldLace = 0x7f050060;
        public static final int Olive = 0x7f050061;
        public static final int OliveDrab = 0x7f050062;
        public static final int Orange = 0x7f050063;
        public static final int OrangeRed = 0x7f050064;
        public static final int Orchid = 0x7f050065;
        public static final int PaleGoldenrod = 0x7f050066;
        public static final int PaleGreen = 0x7f050067;
        public static final int PaleTurquoise = 0x7f050068;
        public static final int PaleVioletRed = 0x7f050069;
        public static final int PapayaWhip = 0x7f05006a;
        public static final int PeachPuff = 0x7f05006b;
        public static final int Peru = 0x7f05006c;
        public static final int Pink = 0x7f05006d;
        public static final int Plum = 0x7f05006e;
        public static final int PowderBlue = 0x7f05006f;
        public static final int Purple = 0x7f050070;
        public static final int Red = 0x7f050071;
        public static final int RosyBrown = 0x7f050072;
        public static final int RoyalBlue = 0x7f050073;
        public static final int SaddleBrown = 0x7f050074;
        public static final int Salmon = 0x7f050075;
        public static final int SandyBrown = 0x7f050076;
        public static final int SeaGreen = 0x7f050077;
        public static final int Seashell = 0x7f050078;
        public static final int Sienna = 0x7f050079;
        public static final int Silver = 0x7f05007a;
        public static final int SkyBlue = 0x7f05007b;
        public static final int SlateBlue = 0x7f05007c;
        public static final int SlateGray = 0x7f05007d;
        public static final int Snow = 0x7f05007e;
        public static final int SpringGreen = 0x7f05007f;
        public static final int SteelBlue = 0x7f050080;
        public static final int Tan = 0x7f050081;
        public static final int Teal = 0x7f050082;
        public static final int Thistle = 0x7f050083;
        public static final int Tomato = 0x7f050084;
        public static final int Turquoise = 0x7f050085;
        public static final int Violet = 0x7f050086;
        public static final int Wheat = 0x7f050087;
        public static final int White = 0x7f050088;
        public static final int WhiteSmoke = 0x7f050089;
        public static final int Yellow = 0x7f05008a;
        public static final int YellowGreen = 0x7f05008b;
        public static final int default_circle_indicator_fill_color = 0x7f05008c;
        public static final int default_circle_indicator_page_color = 0x7f05008d;
        public static final int default_circle_indicator_stroke_color = 0x7f05008e;
        public static final int default_line_indicator_selected_color = 0x7f05008f;
        public static final int default_line_indicator_unselected_color = 0x7f050090;
        public static final int default_title_indicator_footer_color = 0x7f050091;
        public static final int default_title_indicator_selected_color = 0x7f050092;
        public static final int default_title_indicator_text_color = 0x7f050093;
        public static final int default_underline_indicator_selected_color = 0x7f050094;
        public static final int vpi__background_holo_dark = 0x7f050095;
        public static final int vpi__background_holo_light = 0x7f050096;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f050097;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f050098;
        public static final int vpi__bright_foreground_holo_dark = 0x7f050099;
        public static final int vpi__bright_foreground_holo_light = 0x7f05009a;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f05009b;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f05009c;
        public static final int vpi__dark_theme = 0x7f05009d;
        public static final int vpi__light_theme = 0x7f05009e;
    }
	
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        public static final int ambilwarna_hsvHeight = 0x7f060002;
        public static final int ambilwarna_hsvWidth = 0x7f060003;
        public static final int ambilwarna_hueWidth = 0x7f060004;
        public static final int ambilwarna_spacer = 0x7f060005;
        public static final int default_circle_indicator_radius = 0x7f060006;
        public static final int default_circle_indicator_stroke_width = 0x7f060007;
        public static final int default_line_indicator_gap_width = 0x7f060008;
        public static final int default_line_indicator_line_width = 0x7f060009;
        public static final int default_line_indicator_stroke_width = 0x7f06000a;
        public static final int default_title_indicator_clip_padding = 0x7f06000b;
        public static final int default_title_indicator_footer_indicator_height = 0x7f06000c;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f06000d;
        public static final int default_title_indicator_footer_line_height = 0x7f06000e;
        public static final int default_title_indicator_footer_padding = 0x7f06000f;
        public static final int default_title_indicator_text_size = 0x7f060010;
        public static final int default_title_indicator_title_padding = 0x7f060011;
        public static final int default_title_indicator_top_padding = 0x7f060012;
    }
	
    public static final class drawable {
        public static final int add_image = 0x7f070000;
        public static final int ambilwarna_arrow_down = 0x7f070001;
        public static final int ambilwarna_arrow_right = 0x7f070002;
        public static final int ambilwarna_cursor = 0x7f070003;
        public static final int ambilwarna_hue = 0x7f070004;
        public static final int ambilwarna_target = 0x7f070005;
        public static final int arrow_left = 0x7f070006;
        public static final int arrow_right = 0x7f070007;
        public static final int button_background = 0x7f070008;
        public static final int button_shape = 0x7f070009;
        public static final int croz_logo = 0x7f07000a;
        public static final int erflogo = 0x7f07000b;
        public static final int ferlogo = 0x7f07000c;
        public static final int ic_launcher = 0x7f07000d;
        public static final int ict_aac_logo = 0x7f07000e;
        public static final int image_border = 0x7f07000f;
        public static final int imenice_zamjenice_osobe_bck = 0x7f070010;
        public static final int komunikator_logo = 0x7f070011;
        public static final int korisnik_kategorija = 0x7f070012;
        public static final int osjecaji_kategorija = 0x7f070013;
        public static final int predmeti_kategorija = 0x7f070014;
        public static final int prostorije_kategorija = 0x7f070015;
        public static final int radnje_kategorija = 0x7f070016;
        public static final int radnje_objekti_kategorija = 0x7f070017;
        public static final int rec_active = 0x7f070018;
        public static final int rec_inactive = 0x7f070019;
        public static final int sczglogo = 0x7f07001a;
        public static final int splash_bg_gradient = 0x7f07001b;
        public static final int vpi__tab_indicator = 0x7f07001c;
        public static final int vpi__tab_selected_focused_holo = 0x7f07001d;
        public static final int vpi__tab_selected_holo = 0x7f07001e;
        public static final int vpi__tab_selected_pressed_holo = 0x7f07001f;
        public static final int vpi__tab_unselected_focused_holo = 0x7f070020;
        public static final int vpi__tab_unselected_holo = 0x7f070021;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f070022;
    }
	
    public static final class id {
        public static final int aboutText = 0x7f080000;
        public static final int action_backward = 0x7f080001;
        public static final int action_cancel = 0x7f080002;
        public static final int action_delete = 0x7f080003;
        public static final int action_edit = 0x7f080004;
        public static final int action_forward = 0x7f080005;
        public static final int action_isolate = 0x7f080006;
        public static final int action_save = 0x7f080007;
        public static final int action_search = 0x7f080008;
        public static final int action_settings = 0x7f080009;
        public static final int action_shuffle = 0x7f08000a;
        public static final int action_sort_name = 0x7f08000b;
        public static final int action_sort_usage = 0x7f08000c;
        public static final int action_symbol_add = 0x7f08000d;
        public static final int addSymbolButton = 0x7f08000e;
        public static final int ambilwarna_cursor = 0x7f08000f;
        public static final int ambilwarna_dialogView = 0x7f080010;
        public static final int ambilwarna_pref_widget_kotak = 0x7f080011;
        public static final int ambilwarna_state = 0x7f080012;
        public static final int ambilwarna_target = 0x7f080013;
        public static final int ambilwarna_viewContainer = 0x7f080014;
        public static final int ambilwarna_viewHue = 0x7f080015;
        public static final int ambilwarna_viewSatBri = 0x7f080016;
        public static final int ambilwarna_warnaBaru = 0x7f080017;
        public static final int ambilwarna_warnaLama = 0x7f080018;
        public static final int bottom = 0x7f080019;
        public static final int buttonNext = 0x7f08001a;
        public static final int buttonPrevious = 0x7f08001b;
        public static final int buttonSoundFirstLetter = 0x7f08001c;
        public static final int buttonSoundFirstSyllable = 0x7f08001d;
        public static final int buttonSoundWord = 0x7f08001e;
        public static final int buttonTextFirstLetter = 0x7f08001f;
        public static final int buttonTextFirstSyllable = 0x7f080020;
        public static final int buttonTextWord = 0x7f080021;
        public static final int counter = 0x7f080022;
        public static final int croz = 0x7f080023;
        public static final int deleteSymbolButton = 0x7f080024;
        public static final int email = 0x7f080025;
        public static final int grid = 0x7f080026;
        public static final int ict_aac = 0x7f080027;
        public static final int image = 0x7f080028;
        public static final int indicator = 0x7f080029;
        public static final int login = 0x7f08002a;
        public static final int login_form = 0x7f08002b;
        public static final int login_status = 0x7f08002c;
        public static final int login_status_message = 0x7f08002d;
        public static final int matrix_size_picker = 0x7f08002e;
        public static final int none = 0x7f08002f;
        public static final int pager = 0x7f080030;
        public static final int password = 0x7f080031;
        public static final int recorder_edit = 0x7f080032;
        public static final int recorder_play = 0x7f080033;
        public static final int recorder_progress = 0x7f080034;
        public static final int sign_in_button = 0x7f080035;
        public static final int symbol_editor_group = 0x7f080036;
        public static final int symbol_editor_image = 0x7f080037;
        public static final int symbol_editor_letter = 0x7f080038;
        public static final int symbol_editor_recorder_letter = 0x7f080039;
        public static final int symbol_editor_recorder_syllable = 0x7f08003a;
        public static final int symbol_editor_recorder_word = 0x7f08003b;
        public static final int symbol_editor_syllable = 0x7f08003c;
        public static final int symbol_editor_word = 0x7f08003d;
        public static final int text = 0x7f08003e;
        public static final int textHear = 0x7f08003f;
        public static final int textSee = 0x7f080040;
        public static final int textTitle = 0x7f080041;
        public static final int textView = 0x7f080042;
        public static final int textViewCounter = 0x7f080043;
        public static final int textViewWordHint = 0x7f080044;
        public static final int title = 0x7f080045;
        public static final int top = 0x7f080046;
        public static final int triangle = 0x7f080047;
        public static final int txt_search = 0x7f080048;
        public static final int underline = 0x7f080049;
    }
	
    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f090000;
        public static final int default_title_indicator_footer_indicator_style = 0x7f090001;
        public static final int default_title_indicator_line_position = 0x7f090002;
        public static final int default_underline_indicator_fade_delay = 0x7f090003;
        public static final int default_underline_indicator_fade_length = 0x7f090004;
    }
	
    public static final class layout {
        public static final int about_logos = 0x7f0a0000;
        public static final int activity_about = 0x7f0a0001;
        public static final int activity_category = 0x7f0a0002;
        public static final int activity_login = 0x7f0a0003;
        public static final int activity_matrix_size_picker = 0x7f0a0004;
        public static final int activity_new = 0x7f0a0005;
        public static final int activity_splash = 0x7f0a0006;
        public static final int activity_symbol_editor = 0x7f0a0007;
        public static final int activity_symbol_picker = 0x7f0a0008;
        public static final int activity_symbol_play = 0x7f0a0009;
        public static final int ambilwarna_dialog = 0x7f0a000a;
        public static final int ambilwarna_pref_widget = 0x7f0a000b;
        public static final int describable_entity_view = 0x7f0a000c;
        public static final int recorder_view = 0x7f0a000d;
        public static final int search_view = 0x7f0a000e;
        public static final int symbol_adapter_view = 0x7f0a000f;
        public static final int symbol_view = 0x7f0a0010;
    }
	
    public static final class menu {
        public static final int isolate = 0x7f0b0000;
        public static final int login = 0x7f0b0001;
        public static final int main = 0x7f0b0002;
        public static final int play = 0x7f0b0003;
        public static final int symbol_editor = 0x7f0b0004;
        public static final int table_size_picker = 0x7f0b0005;
    }
	
    public static final class raw {
        public static final int _default = 0x7f0c0000;
    }
	
    public static final class string {
        public static final int about_text = 0x7f0d0000;
        public static final int about_timestamp_placeholder = 0x7f0d0001;
        public static final int action_apply = 0x7f0d0002;
        public static final int action_cancel = 0x7f0d0003;
        public static final int action_continue = 0x7f0d0004;
        public static final int action_delete = 0x7f0d0005;
        public static final int action_deselect_all = 0x7f0d0006;
        public static final int action_edit = 0x7f0d0007;
        public static final int action_isolate = 0x7f0d0008;
        public static final int action_isolate_revert = 0x7f0d0009;
        public static final int action_save = 0x7f0d000a;
        public static final int action_search = 0x7f0d000b;
        public static final int action_select_all = 0x7f0d000c;
        public static final int action_settings = 0x7f0d000d;
        public static final int action_shuffle = 0x7f0d000e;
        public static final int action_sign_in_register = 0x7f0d000f;
        public static final int action_sign_in_short = 0x7f0d0010;
        public static final int action_sort_name = 0x7f0d0011;
        public static final int action_sort_usage = 0x7f0d0012;
        public static final int action_symbol_add = 0x7f0d0013;
        public static final int add_group = 0x7f0d0014;
        public static final int add_group_hint = 0x7f0d0015;
        public static final int app_name = 0x7f0d0016;
        public static final int cd_croz = 0x7f0d0017;
        public static final int cd_edit = 0x7f0d0018;
        public static final int cd_ict_aac = 0x7f0d0019;
        public static final int cd_play = 0x7f0d001a;
        public static final int cd_splash = 0x7f0d001b;
        public static final int cd_symbol = 0x7f0d001c;
        public static final int cd_symbol_editor_image = 0x7f0d001d;
        public static final int cd_symbol_image = 0x7f0d001e;
        public static final int dialog_confirm_discard_content = 0x7f0d001f;
        public static final int dialog_confirm_discard_title = 0x7f0d0020;
        public static final int dialog_image_picker_title = 0x7f0d0021;
        public static final int dialog_new_group_title = 0x7f0d0022;
        public static final int error_field_required = 0x7f0d0023;
        public static final int error_incorrect_password = 0x7f0d0024;
        public static final int error_invalid_password = 0x7f0d0025;
        public static final int filtering_hint = 0x7f0d0026;
        public static final int group = 0x7f0d0027;
        public static final int hint_symbol_editor_letter = 0x7f0d0028;
        public static final int hint_symbol_editor_syllable = 0x7f0d0029;
        public static final int hint_symbol_editor_word = 0x7f0d002a;
        public static final int left = 0x7f0d002b;
        public static final int login_progress_signing_in = 0x7f0d002c;
        public static final int p_active_galleries = 0x7f0d002d;
        public static final int p_active_groups = 0x7f0d002e;
        public static final int p_active_symbols = 0x7f0d002f;
        public static final int p_background_color = 0x7f0d0030;
        public static final int p_frame_color = 0x7f0d0031;
        public static final int p_label_color = 0x7f0d0032;
        public static final int p_last_cache_update = 0x7f0d0033;
        public static final int p_letter_size = 0x7f0d0034;
        public static final int p_matrix_enable_paging = 0x7f0d0035;
        public static final int p_matrix_grow_on_touch = 0x7f0d0036;
        public static final int p_matrix_navigation_arrows = 0x7f0d0037;
        public static final int p_matrix_randomize_with_shake = 0x7f0d0038;
        public static final int p_matrix_show_symbol_name = 0x7f0d0039;
        public static final int p_matrix_size = 0x7f0d003a;
        public static final int p_random = 0x7f0d003b;
        public static final int p_shown_images = 0x7f0d003c;
        public static final int picture = 0x7f0d003d;
        public static final int pref_background_color = 0x7f0d003e;
        public static final int pref_description_about = 0x7f0d003f;
        public static final int pref_description_gallery = 0x7f0d0040;
        public static final int pref_description_group = 0x7f0d0041;
        public static final int pref_description_navigation_arrows_off = 0x7f0d0042;
        public static final int pref_description_navigation_arrows_on = 0x7f0d0043;
        public static final int pref_description_paging_off = 0x7f0d0044;
        public static final int pref_description_paging_on = 0x7f0d0045;
        public static final int pref_description_shake_off = 0x7f0d0046;
        public static final int pref_description_shake_on = 0x7f0d0047;
        public static final int pref_description_sound_gender_female = 0x7f0d0048;
        public static final int pref_description_sound_gender_male = 0x7f0d0049;
        public static final int pref_description_symbol_description_off = 0x7f0d004a;
        public static final int pref_description_symbol_description_on = 0x7f0d004b;
        public static final int pref_description_symbols = 0x7f0d004c;
        public static final int pref_description_touch_anim_off = 0x7f0d004d;
        public static final int pref_description_touch_anim_on = 0x7f0d004e;
        public static final int pref_frame_color = 0x7f0d004f;
        public static final int pref_header_display = 0x7f0d0050;
        public static final int pref_label_color = 0x7f0d0051;
        public static final int pref_title_about = 0x7f0d0052;
        public static final int pref_title_gallery = 0x7f0d0053;
        public static final int pref_title_group = 0x7f0d0054;
        public static final int pref_title_letter_size = 0x7f0d0055;
        public static final int pref_title_matrix_size = 0x7f0d0056;
        public static final int pref_title_navigation_arrows = 0x7f0d0057;
        public static final int pref_title_paging = 0x7f0d0058;
        public static final int pref_title_random = 0x7f0d0059;
        public static final int pref_title_shake = 0x7f0d005a;
        public static final int pref_title_shown_images = 0x7f0d005b;
        public static final int pref_title_sound_gender = 0x7f0d005c;
        public static final int pref_title_symbol = 0x7f0d005d;
        public static final int pref_title_symbol_description = 0x7f0d005e;
        public static final int pref_title_touch_anim = 0x7f0d005f;
        public static final int prompt_email = 0x7f0d0060;
        public static final int prompt_password = 0x7f0d0061;
        public static final int right = 0x7f0d0062;
        public static final int sort = 0x7f0d0063;
        public static final int sound_gender = 0x7f0d0064;
        public static final int splash_text = 0x7f0d0065;
        public static final int title_activity_about = 0x7f0d0066;
        public static final int title_activity_login = 0x7f0d0067;
        public static final int title_activity_settings = 0x7f0d0068;
        public static final int title_activity_symbol_editor = 0x7f0d0069;
        public static final int title_activity_symbol_picker = 0x7f0d006a;
        public static final int toast_at_least_one_enabled = 0x7f0d006b;
        public static final int toast_crash_detected = 0x7f0d006c;
        public static final int toast_group_saved = 0x7f0d006d;
        public static final int toast_group_short_title = 0x7f0d006e;
        public static final int toast_image_decode_fail = 0x7f0d006f;
        public static final int toast_no_group = 0x7f0d0070;
        public static final int toast_no_image = 0x7f0d0071;
        public static final int toast_no_text = 0x7f0d0072;
        public static final int toast_sound_missing = 0x7f0d0073;
        public static final int toast_symbol_deleted = 0x7f0d0074;
        public static final int toast_symbol_saved = 0x7f0d0075;
        public static final int toast_symbols_empty = 0x7f0d0076;
        public static final int user_symbols = 0x7f0d0077;
    }
	
	
    public static final class style {
        public static final int AppBaseTheme = 0x7f0e0000;
        public static final int AppTheme = 0x7f0e0001;
        public static final int LoginFormContainer = 0x7f0e0002;
        public static final int TextAppearance_TabPageIndicator = 0x7f0e0003;
        public static final int Theme_PageIndicatorDefaults = 0x7f0e0004;
        public static final int Widget = 0x7f0e0005;
        public static final int Widget_IconPageIndicator = 0x7f0e0006;
        public static final int Widget_TabPageIndicator = 0x7f0e0007;
    }
	
	
    public static final class xml {
        public static final int pref_blank = 0x7f100000;
        public static final int pref_display = 0x7f100001;
        public static final int pref_headers = 0x7f100002;
    }
   
    public static final class styleable {
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 8;
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 2;
        public static final int LinePageIndicator_lineWidth = 3;
        public static final int LinePageIndicator_selectedColor = 4;
        public static final int LinePageIndicator_strokeWidth = 5;
        public static final int LinePageIndicator_unselectedColor = 6;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 3;
        public static final int TitlePageIndicator_footerColor = 4;
        public static final int TitlePageIndicator_footerIndicatorHeight = 5;
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        public static final int TitlePageIndicator_footerLineHeight = 8;
        public static final int TitlePageIndicator_footerPadding = 9;
        public static final int TitlePageIndicator_linePosition = 10;
        public static final int TitlePageIndicator_selectedBold = 11;
        public static final int TitlePageIndicator_selectedColor = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_fades = 3;
        public static final int UnderlinePageIndicator_selectedColor = 4;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int livebutton_backgroundColor = 0;
        public static final int livebutton_corners = 1;
        public static final int livebutton_normalHeight = 2;
        public static final int livebutton_pressedHeight = 3;
        public static final int livebutton_shadowColor = 4;
        public static final int[] AutofitTextView = {
            0x7f030011, 0x7f030014, 0x7f03001a
        };
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f030001, 0x7f030007, 0x7f030013, 0x7f030016, 0x7f03001b, 0x7f03001c, 0x7f03001d
        };
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f030001, 0x7f03000e, 0x7f030010, 0x7f030018, 0x7f03001d, 0x7f030020
        };
        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f030002, 0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b, 0x7f03000c, 0x7f03000d,
            0x7f03000f, 0x7f030017, 0x7f030018, 0x7f03001e, 0x7f03001f
        };
        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f030004, 0x7f030005, 0x7f030006, 0x7f030018
        };
        public static final int[] ViewPagerIndicator = {
            0x7f030021, 0x7f030022, 0x7f030023, 0x7f030024, 0x7f030025, 0x7f030026
        };
        public static final int[] livebutton = {
            0x7f030000, 0x7f030003, 0x7f030012, 0x7f030015, 0x7f030019
        };
    }
}
