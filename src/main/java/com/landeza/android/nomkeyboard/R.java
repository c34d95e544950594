package com.landeza.android.nomkeyboard;

public final class R {
    public static final class array {
        public static final int key_backgound_color_labels=0x7f050000;
        public static final int key_backgound_color_values=0x7f050001;
        public static final int key_color_intensity_labels=0x7f050002;
        public static final int key_color_intensity_values=0x7f050003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int candidate_background=0x7f060003;
        public static final int candidate_normal=0x7f060001;
        public static final int candidate_other=0x7f060002;
        public static final int candidate_recommended=0x7f060000;
        public static final int candidate_separator=0x7f060004;
    }
    public static final class dimen {
        public static final int candidate_font_height=0x7f070001;
        public static final int candidate_vertical_padding=0x7f070000;
        public static final int editor_margin=0x7f070007;
        public static final int key_font_height=0x7f070004;
        public static final int key_height=0x7f070002;
        public static final int key_height_top_row=0x7f070003;
        public static final int popup_key_height=0x7f070006;
        public static final int popup_key_width=0x7f070005;
    }
    public static final class drawable {
        public static final int black_cursor=0x7f020000;
        public static final int ic_action_copy=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int sym_keyboard_delete=0x7f020003;
        public static final int sym_keyboard_delete_black=0x7f020004;
        public static final int sym_keyboard_done=0x7f020005;
        public static final int sym_keyboard_done_black=0x7f020006;
        public static final int sym_keyboard_return=0x7f020007;
        public static final int sym_keyboard_return_black=0x7f020008;
        public static final int sym_keyboard_search=0x7f020009;
        public static final int sym_keyboard_search_black=0x7f02000a;
        public static final int sym_keyboard_shift=0x7f02000b;
        public static final int sym_keyboard_shift_black=0x7f02000c;
        public static final int sym_keyboard_space=0x7f02000d;
        public static final int sym_keyboard_space_black=0x7f02000e;
    }
    public static final class id {
        public static final int editText1=0x7f0b0001;
        public static final int editor_action_clear=0x7f0b0011;
        public static final int editor_action_copy_all=0x7f0b0008;
        public static final int editor_action_exit=0x7f0b0012;
        public static final int editor_action_settings=0x7f0b000f;
        public static final int editor_action_share=0x7f0b0007;
        public static final int editor_action_systemwide_keyboard=0x7f0b0010;
        public static final int editor_action_text_size_1=0x7f0b000a;
        public static final int editor_action_text_size_2=0x7f0b000b;
        public static final int editor_action_text_size_3=0x7f0b000c;
        public static final int editor_action_text_size_4=0x7f0b000d;
        public static final int editor_action_text_size_5=0x7f0b000e;
        public static final int editor_keyboard=0x7f0b0002;
        public static final int group_size=0x7f0b0009;
        public static final int guide_button_step1=0x7f0b0003;
        public static final int guide_button_step2=0x7f0b0004;
        public static final int guide_button_step3=0x7f0b0005;
        public static final int keyboard=0x7f0b0006;
        public static final int scrollView1=0x7f0b0000;
    }
    public static final class layout {
        public static final int editor=0x7f030000;
        public static final int guide=0x7f030001;
        public static final int input=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int candidate_font_typeface=0x7f080002;
        public static final int editor_action_clear=0x7f08000f;
        public static final int editor_action_copy_all=0x7f08000e;
        public static final int editor_action_exit=0x7f080012;
        public static final int editor_action_settings=0x7f080010;
        public static final int editor_action_share=0x7f080013;
        public static final int editor_action_share_title=0x7f080014;
        public static final int editor_action_systemwide_keyboard=0x7f080011;
        public static final int editor_action_text_size=0x7f080008;
        public static final int editor_action_text_size_1=0x7f080009;
        public static final int editor_action_text_size_2=0x7f08000a;
        public static final int editor_action_text_size_3=0x7f08000b;
        public static final int editor_action_text_size_4=0x7f08000c;
        public static final int editor_action_text_size_5=0x7f08000d;
        public static final int editor_name=0x7f080007;
        public static final int ime_name=0x7f080000;
        public static final int ime_settings=0x7f080006;
        public static final int label_go_key=0x7f080003;
        public static final int label_next_key=0x7f080004;
        public static final int label_send_key=0x7f080005;
        public static final int title_activity_guide=0x7f080015;
        public static final int word_separators=0x7f080001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int method=0x7f040000;
        public static final int popup=0x7f040001;
        public static final int popup_accented=0x7f040002;
        public static final int popup_dia_a=0x7f040003;
        public static final int popup_dia_e=0x7f040004;
        public static final int popup_dia_i=0x7f040005;
        public static final int popup_dia_o=0x7f040006;
        public static final int popup_dia_u=0x7f040007;
        public static final int popup_dia_y=0x7f040008;
        public static final int popup_interpunction=0x7f040009;
        public static final int popup_numbers=0x7f04000a;
        public static final int popup_smilies=0x7f04000b;
        public static final int preferences=0x7f04000c;
        public static final int qwerty=0x7f04000d;
        public static final int qwerty_7=0x7f04000e;
        public static final int symbols=0x7f04000f;
        public static final int symbols_shift=0x7f040010;
    }
}
