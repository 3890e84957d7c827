package com.welrerio.contacts_plus;

public final class R {

	public static final class anim {

		public static final int acl_slide_in_left = 0x7f040000;

		public static final int acl_slide_in_right = 0x7f040001;

		public static final int acl_slide_out_left = 0x7f040002;

		public static final int acl_slide_out_right = 0x7f040003;

		public static final int option_selector_close = 0x7f040004;

		public static final int option_selector_open = 0x7f040005;

		public static final int suggestion_slide_in = 0x7f040006;

		public static final int suggestion_slide_out = 0x7f040007;
	}

	public static final class array {

		public static final int change_request_add_email_description = 0x7f0b0003;

		public static final int change_request_add_name_description = 0x7f0b0007;

		public static final int change_request_add_phone_description = 0x7f0b0005;

		public static final int change_request_common_type = 0x7f0b0001;

		public static final int change_request_update_email_description = 0x7f0b0002;

		public static final int change_request_update_name_description = 0x7f0b0006;

		public static final int change_request_update_phone_description = 0x7f0b0004;

		public static final int changelog_contacts_change_items_entries = 0x7f0b0000;

		public static final int sync_all_mode = 0x7f0b0008;
	}

	public static final class attr {

		public static final int acl_customSelectableBackground = 0x7f010000;

		public static final int btnSelectableBackground = 0x7f010008;

		public static final int contact_buttonBarButtonStyle = 0x7f010004;

		public static final int contact_buttonBarStyle = 0x7f010003;

		public static final int contact_buttonSelectableBackground = 0x7f010007;

		public static final int contact_editAudienceBackground = 0x7f010005;

		public static final int contact_editLocationBackground = 0x7f010006;

		public static final int contact_listDivider = 0x7f010002;

		public static final int contact_listSelector = 0x7f010001;
	}

	public static final class color {

		public static final int acl_backgroud = 0x7f070005;

		public static final int acl_bg_color = 0x7f070001;

		public static final int acl_black = 0x7f070003;

		public static final int acl_darker_gray = 0x7f070006;

		public static final int acl_light_black = 0x7f070004;

		public static final int acl_transparent = 0x7f070000;

		public static final int acl_white = 0x7f070002;

		public static final int change = 0x7f07000b;

		public static final int contact_backgroud = 0x7f070010;

		public static final int contact_bg_color = 0x7f070011;

		public static final int contact_title_bar_bg = 0x7f070013;

		public static final int contact_title_bar_btn_bg = 0x7f070014;

		public static final int dark_blue = 0x7f070007;

		public static final int dark_green = 0x7f070015;

		public static final int green = 0x7f07000f;

		public static final int harf_transparent = 0x7f07001a;

		public static final int light_blue = 0x7f070018;

		public static final int light_green = 0x7f070016;

		public static final int light_grey = 0x7f070019;

		public static final int nor = 0x7f07000c;

		public static final int red = 0x7f07000a;

		public static final int sync_bg_color = 0x7f070009;

		public static final int sync_no_change_bg = 0x7f07000d;

		public static final int sync_no_change_text = 0x7f07000e;

		public static final int transparent = 0x7f070008;

		public static final int very_light_green = 0x7f070017;

		public static final int white = 0x7f070012;
	}

	public static final class dimen {

		public static final int acl_bottom_button_height = 0x7f080007;

		public static final int acl_bottom_button_width = 0x7f080006;

		public static final int acl_bottom_height = 0x7f08000a;

		public static final int acl_forgot_password_text_height = 0x7f08000f;

		public static final int acl_item_margin_space_left = 0x7f080012;

		public static final int acl_item_margin_space_right = 0x7f080013;

		public static final int acl_item_space_height = 0x7f080011;

		public static final int acl_item_space_small_height = 0x7f080010;

		public static final int acl_layout_padding_left = 0x7f08000c;

		public static final int acl_layout_padding_right = 0x7f08000d;

		public static final int acl_login_input_height = 0x7f08000e;

		public static final int acl_padding = 0x7f080004;

		public static final int acl_pageindicatorline_height = 0x7f08000b;

		public static final int acl_second_title_bar_height = 0x7f080009;

		public static final int acl_small_text_padding_top = 0x7f080005;

		public static final int acl_text_padding_bottom = 0x7f080003;

		public static final int acl_text_padding_left = 0x7f080000;

		public static final int acl_text_padding_right = 0x7f080001;

		public static final int acl_text_padding_top = 0x7f080002;

		public static final int acl_title_bar_height = 0x7f080008;

		public static final int button_minWidth = 0x7f080039;

		public static final int category_width = 0x7f080036;

		public static final int contact_bottom_height = 0x7f080030;

		public static final int contact_fix_tab_height = 0x7f080035;

		public static final int contact_more_button_height = 0x7f080031;

		public static final int contact_option_menu_height = 0x7f080033;

		public static final int contact_option_menu_width = 0x7f080034;

		public static final int contact_pageindicatorline_height = 0x7f080032;

		public static final int contact_second_title_bar_height = 0x7f08002f;

		public static final int contact_title_bar_height = 0x7f08002e;

		public static final int contact_title_bar_left_padding = 0x7f08002c;

		public static final int contact_title_bar_right_padding = 0x7f08002d;

		public static final int default_margin = 0x7f080025;

		public static final int default_padding = 0x7f080018;

		public static final int default_text_margin_bottom = 0x7f080022;

		public static final int default_text_margin_left = 0x7f080019;

		public static final int default_text_margin_right = 0x7f08001c;

		public static final int default_text_margin_top = 0x7f08001f;

		public static final int default_text_padding_bottom = 0x7f080017;

		public static final int default_text_padding_left = 0x7f080014;

		public static final int default_text_padding_right = 0x7f080015;

		public static final int default_text_padding_top = 0x7f080016;

		public static final int exchange_vard_title_left_padding = 0x7f080037;

		public static final int large_text_margin_bottom = 0x7f080023;

		public static final int large_text_margin_left = 0x7f08001a;

		public static final int large_text_margin_right = 0x7f08001d;

		public static final int large_text_margin_top = 0x7f080020;

		public static final int request_bottom_btn_width = 0x7f080029;

		public static final int small_text_margin_bottom = 0x7f080024;

		public static final int small_text_margin_left = 0x7f08001b;

		public static final int small_text_margin_right = 0x7f08001e;

		public static final int small_text_margin_top = 0x7f080021;

		public static final int small_text_padding_top = 0x7f080028;

		public static final int textsize = 0x7f080038;

		public static final int vcard_icon_height = 0x7f080027;

		public static final int vcard_icon_width = 0x7f080026;

		public static final int vcard_info_margin_left = 0x7f08002a;

		public static final int vcard_info_padding_bottom = 0x7f08002b;
	}

	public static final class drawable {

		public static final int account_welrerio_icon = 0x7f020000;

		public static final int account_email_icon_big = 0x7f020001;

		public static final int account_ic_launcher = 0x7f020002;

		public static final int account_phone_icon_big = 0x7f020003;

		public static final int account_reset_pwd_bg = 0x7f020004;

		public static final int acl_back_btn = 0x7f020005;

		public static final int acl_back_btn_bg = 0x7f020006;

		public static final int acl_welrerio_logo = 0x7f020007;

		public static final int acl_welrerio_logo_2 = 0x7f020008;

		public static final int acl_btn_back_pressed = 0x7f020009;

		public static final int acl_btn_checkbox = 0x7f02000a;

		public static final int acl_btn_checked = 0x7f02000b;

		public static final int acl_btn_normal = 0x7f02000c;

		public static final int acl_btn_pressed = 0x7f02000d;

		public static final int acl_btn_uncheck = 0x7f02000e;

		public static final int acl_button_bg = 0x7f02000f;

		public static final int acl_default_img = 0x7f020010;

		public static final int acl_input_box_bg = 0x7f020011;

		public static final int acl_login_bg = 0x7f020012;

		public static final int acl_login_button_bg = 0x7f020013;

		public static final int acl_must_input = 0x7f020014;

		public static final int acl_reg_btn_normal = 0x7f020015;

		public static final int acl_reg_btn_pressed = 0x7f020016;

		public static final int acl_register_button_bg = 0x7f020017;

		public static final int acl_title_bar_bg = 0x7f020018;

		public static final int acl_titlebar_repeat = 0x7f020019;

		public static final int acl_tv_above = 0x7f02001a;

		public static final int acl_tv_all = 0x7f02001b;

		public static final int acl_tv_below = 0x7f02001c;

		public static final int acl_tv_mid = 0x7f02001d;

		public static final int acl_uerdetail_top_img = 0x7f02001e;

		public static final int big_btn_bottom_normal = 0x7f02001f;

		public static final int big_btn_bottom_pressed = 0x7f020020;

		public static final int big_btn_layout_bg = 0x7f020021;

		public static final int big_btn_layout_bottom_bg = 0x7f020022;

		public static final int big_btn_layout_top_bg = 0x7f020023;

		public static final int big_btn_pressed = 0x7f020024;

		public static final int big_btn_top_normal = 0x7f020025;

		public static final int big_btn_top_pressed = 0x7f020026;

		public static final int contact_ab_transparent_dark_holo = 0x7f020027;

		public static final int contact_ab_transparent_light_holo = 0x7f020028;

		public static final int contact_actionbar_bg = 0x7f020029;

		public static final int contact_actionbar_bg_line = 0x7f02002a;

		public static final int contact_actionbar_black_bg = 0x7f02002b;

		public static final int contact_actionbar_post = 0x7f02002c;

		public static final int contact_bg_soft_divider_bar = 0x7f02002d;

		public static final int contact_bottom_btn_normal = 0x7f02002e;

		public static final int contact_bottom_btn_pressed = 0x7f02002f;

		public static final int contact_bottom_btn_selected = 0x7f020030;

		public static final int contact_bottom_right_background = 0x7f020031;

		public static final int contact_bottom_tab_bg = 0x7f020032;

		public static final int contact_btn_bottom_bg = 0x7f020033;

		public static final int contact_btn_bottom_normal = 0x7f020034;

		public static final int contact_btn_bottom_pressed = 0x7f020035;

		public static final int contact_btn_mid_normal = 0x7f020036;

		public static final int contact_btn_mid_pressed = 0x7f020037;

		public static final int contact_btn_middle_bg = 0x7f020038;

		public static final int contact_btn_show_in = 0x7f020039;

		public static final int contact_btn_show_out = 0x7f02003a;

		public static final int contact_btn_top_bg = 0x7f02003b;

		public static final int contact_btn_top_normal = 0x7f02003c;

		public static final int contact_btn_top_pressed = 0x7f02003d;

		public static final int contact_business_card_bg = 0x7f02003e;

		public static final int contact_business_card_sec_bg = 0x7f02003f;

		public static final int contact_close = 0x7f020040;

		public static final int contact_complex_bt_bg = 0x7f020041;

		public static final int contact_default_user_icon = 0x7f020042;

		public static final int contact_divider = 0x7f020043;

		public static final int contact_dropdown_ic_arrow_normal_holo_light = 0x7f020044;

		public static final int contact_dropdown_normal_holo_light = 0x7f020045;

		public static final int contact_exchange_card = 0x7f020046;

		public static final int contact_home_icon = 0x7f020047;

		public static final int contact_home_screen_contacts_default = 0x7f020048;

		public static final int contact_home_screen_contacts_focused = 0x7f020049;

		public static final int contact_home_screen_contacts_pressed = 0x7f02004a;

		public static final int contact_ic_ab_back_holo_dark = 0x7f02004b;

		public static final int contact_ic_bpc_launcher = 0x7f02004c;

		public static final int contact_ic_close = 0x7f02004d;

		public static final int contact_ic_divider_dashed_holo_dark = 0x7f02004e;

		public static final int contact_ic_launcher = 0x7f02004f;

		public static final int contact_ic_menu_cut = 0x7f020050;

		public static final int contact_ic_menu_done_holo_dark = 0x7f020051;

		public static final int contact_ic_menu_more = 0x7f020052;

		public static final int contact_ic_menu_moreoverflow_normal = 0x7f020053;

		public static final int contact_ic_menu_moreoverflow_pressed = 0x7f020054;

		public static final int contact_ic_menu_refresh = 0x7f020055;

		public static final int contact_ic_menu_search = 0x7f020056;

		public static final int contact_ic_menu_share = 0x7f020057;

		public static final int contact_ic_people = 0x7f020058;

		public static final int contact_ic_sync_bpc_launcher = 0x7f020059;

		public static final int contact_ic_sync_import_contacts = 0x7f02005a;

		public static final int contact_ic_sync_launcher_download = 0x7f02005b;

		public static final int contact_ic_sync_setting_auto = 0x7f02005c;

		public static final int contact_ic_sync_settings = 0x7f02005d;

		public static final int contact_ind_green = 0x7f02005e;

		public static final int contact_ind_sum = 0x7f02005f;

		public static final int contact_ind_unsync = 0x7f020060;

		public static final int contact_item_button_blue = 0x7f020061;

		public static final int contact_item_button_disable = 0x7f020062;

		public static final int contact_item_button_focus = 0x7f020063;

		public static final int contact_item_button_red = 0x7f020064;

		public static final int contact_item_button_unfocus = 0x7f020065;

		public static final int contact_lable_normal_bg = 0x7f020066;

		public static final int contact_lable_pressed_bg = 0x7f020067;

		public static final int contact_launch_vt_icon = 0x7f020068;

		public static final int contact_left_tip_bottom_background = 0x7f020069;

		public static final int contact_list_focused_holo = 0x7f02006a;

		public static final int contact_list_head_holo = 0x7f02006b;

		public static final int contact_list_selected_holo = 0x7f02006c;

		public static final int contact_list_selector_background = 0x7f02006d;

		public static final int contact_main_bg = 0x7f02006e;

		public static final int contact_merge_ic_contact_picture = 0x7f02006f;

		public static final int contact_panel_bg = 0x7f020070;

		public static final int contact_profile_email = 0x7f020071;

		public static final int contact_profile_phone = 0x7f020072;

		public static final int contact_quit_icon_bg = 0x7f020073;

		public static final int contact_sc_pageclose = 0x7f020074;

		public static final int contact_sc_pageclose_s = 0x7f020075;

		public static final int contact_setbar_bg = 0x7f020076;

		public static final int contact_splash_bg_top = 0x7f020077;

		public static final int contact_sync = 0x7f020078;

		public static final int contact_sync_login = 0x7f020079;

		public static final int contact_sync_sign_in = 0x7f02007a;

		public static final int contact_title_email_icon = 0x7f02007b;

		public static final int contact_title_more_icon = 0x7f02007c;

		public static final int contact_title_phone_icon = 0x7f02007d;

		public static final int contact_title_repeat = 0x7f02007e;

		public static final int contact_vcard_head_icon = 0x7f02007f;

		public static final int home_screen_sync_icon_default = 0x7f020080;

		public static final int home_screen_sync_icon_default_light_1 = 0x7f020081;

		public static final int home_screen_sync_icon_default_light_2 = 0x7f020082;

		public static final int ic_add = 0x7f020083;

		public static final int ic_del = 0x7f020084;

		public static final int ic_local_change = 0x7f020085;

		public static final int ic_server_change = 0x7f020086;

		public static final int ic_updated = 0x7f020087;

		public static final int icon_bar_default = 0x7f0200c9;

		public static final int icon_bar_pressed = 0x7f0200c8;

		public static final int icon_bar_selected = 0x7f0200c7;

		public static final int main_bg = 0x7f020088;

		public static final int reflash_normal = 0x7f020089;

		public static final int sync_actionbar_bg = 0x7f02008a;

		public static final int sync_address_icon = 0x7f02008b;

		public static final int sync_app_version = 0x7f02008c;

		public static final int sync_bg_texture = 0x7f02008d;

		public static final int sync_birthday_icon = 0x7f02008e;

		public static final int sync_bottom_bar = 0x7f02008f;

		public static final int sync_bottom_sync_btn_bg = 0x7f020090;

		public static final int sync_btn_arrow_right = 0x7f020091;

		public static final int sync_btn_check_buttonless_on = 0x7f020092;

		public static final int sync_company_icon = 0x7f020093;

		public static final int sync_contact_default_icon = 0x7f020094;

		public static final int sync_crash_btn = 0x7f020095;

		public static final int sync_custom_title_shape = 0x7f020096;

		public static final int sync_default_user_icon = 0x7f020097;

		public static final int sync_divider = 0x7f020098;

		public static final int sync_down_btn = 0x7f020099;

		public static final int sync_dropdown_ic_arrow_normal_holo_light = 0x7f02009a;

		public static final int sync_eim_icon = 0x7f02009b;

		public static final int sync_email_icon = 0x7f02009c;

		public static final int sync_enable_false_btn = 0x7f02009d;

		public static final int sync_help_feedback = 0x7f02009e;

		public static final int sync_ic_arrow_down = 0x7f02009f;

		public static final int sync_ic_arrow_left = 0x7f0200a0;

		public static final int sync_ic_arrow_right = 0x7f0200a1;

		public static final int sync_ic_btn_arrow_right_focus = 0x7f0200a2;

		public static final int sync_ic_btn_arrow_right_thin = 0x7f0200a3;

		public static final int sync_ic_btn_arrow_right_unselected = 0x7f0200a4;

		public static final int sync_ic_contact_picture = 0x7f0200a5;

		public static final int sync_ic_launcher = 0x7f0200a6;

		public static final int sync_icon = 0x7f0200a7;

		public static final int sync_icon_add = 0x7f0200a8;

		public static final int sync_icon_bar_selector = 0x7f0200a9;

		public static final int sync_icon_delete = 0x7f0200aa;

		public static final int sync_icon_update = 0x7f0200ab;

		public static final int sync_im_icon = 0x7f0200ac;

		public static final int sync_importation_divider_line = 0x7f0200ad;

		public static final int sync_importation_item_status_done = 0x7f0200ae;

		public static final int sync_importation_item_status_queued = 0x7f0200af;

		public static final int sync_importation_item_status_stopped = 0x7f0200b0;

		public static final int sync_importation_notice_icon_done = 0x7f0200b1;

		public static final int sync_importation_notice_icon_notice = 0x7f0200b2;

		public static final int sync_importation_notice_icon_ongoing = 0x7f0200b3;

		public static final int sync_importation_notice_icon_stopped = 0x7f0200b4;

		public static final int sync_item_bg = 0x7f0200b5;

		public static final int sync_list_selector_background = 0x7f0200b6;

		public static final int sync_list_selector_focused = 0x7f0200b7;

		public static final int sync_list_selector_pressed = 0x7f0200b8;

		public static final int sync_moreitem_bg_line = 0x7f0200b9;

		public static final int sync_name_icon = 0x7f0200ba;

		public static final int sync_new_change_btn = 0x7f0200bb;

		public static final int sync_nor_btn = 0x7f0200bc;

		public static final int sync_phone_icon = 0x7f0200bd;

		public static final int sync_quickcontact_arrow_down = 0x7f0200be;

		public static final int sync_quickcontact_arrow_up = 0x7f0200bf;

		public static final int sync_quickcontact_bottom_frame = 0x7f0200c0;

		public static final int sync_quickcontact_slider_background_main = 0x7f0200c1;

		public static final int sync_quickcontact_top_frame = 0x7f0200c2;

		public static final int sync_sel_btn = 0x7f0200c3;

		public static final int sync_up_btn = 0x7f0200c4;

		public static final int sync_vcard_head_icon = 0x7f0200c5;

		public static final int sync_website_icon = 0x7f0200c6;
	}

	public static final class id {

		public static final int ScrollView01 = 0x7f0c00fb;

		public static final int account_pwd_link_linear = 0x7f0c002c;

		public static final int account_register_link = 0x7f0c002b;

		public static final int account_register_link_linear = 0x7f0c002a;

		public static final int account_removal_confirm_container = 0x7f0c0014;

		public static final int account_removal_conform = 0x7f0c0015;

		public static final int account_removal_progress_container = 0x7f0c0016;

		public static final int accounts_item_checkbox = 0x7f0c00df;

		public static final int accounts_item_icon = 0x7f0c00e0;

		public static final int accounts_item_name = 0x7f0c00e1;

		public static final int accounts_item_status = 0x7f0c00e2;

		public static final int accounts_item_status_img = 0x7f0c00e3;

		public static final int accounts_item_status_progressbar = 0x7f0c00e4;

		public static final int acl_backto_login = 0x7f0c000c;

		public static final int acl_btnOK = 0x7f0c0005;

		public static final int acl_detail_done_btn = 0x7f0c004a;

		public static final int acl_detail_user_id_tv = 0x7f0c0042;

		public static final int acl_detail_user_name_tv = 0x7f0c0045;

		public static final int acl_edit_photo = 0x7f0c0040;

		public static final int acl_edit_photo_prompt_tv = 0x7f0c0041;

		public static final int acl_forgot_password_tv = 0x7f0c0009;

		public static final int acl_get_pwd_btn = 0x7f0c0003;

		public static final int acl_get_verifycode_btn = 0x7f0c000e;

		public static final int acl_passwd_tv = 0x7f0c0007;

		public static final int acl_register_btn = 0x7f0c000a;

		public static final int acl_register_passwd_tv = 0x7f0c0043;

		public static final int acl_register_user_id_tv = 0x7f0c000d;

		public static final int acl_register_verifycode_tv = 0x7f0c000f;

		public static final int acl_reset_pwd_input_tv = 0x7f0c0001;

		public static final int acl_reset_pwd_prompt_tv = 0x7f0c0000;

		public static final int acl_rpd_user_id_tv = 0x7f0c0002;

		public static final int acl_show_pwd_box = 0x7f0c0044;

		public static final int acl_signin_btn = 0x7f0c0008;

		public static final int acl_titlebar = 0x7f0c003e;

		public static final int acl_titlebar_tv = 0x7f0c003f;

		public static final int acl_tvInfo = 0x7f0c0004;

		public static final int acl_user_address_tv = 0x7f0c0049;

		public static final int acl_user_birthday_layout = 0x7f0c0047;

		public static final int acl_user_birthday_tv = 0x7f0c0048;

		public static final int acl_user_id_tv = 0x7f0c0006;

		public static final int acl_user_phone_tv = 0x7f0c0046;

		public static final int action_logo = 0x7f0c0023;

		public static final int action_summary = 0x7f0c0025;

		public static final int action_title = 0x7f0c0024;

		public static final int add_information_text_show = 0x7f0c00e9;

		public static final int add_more = 0x7f0c0106;

		public static final int add_slider_title = 0x7f0c0105;

		public static final int app_icon = 0x7f0c00ff;

		public static final int app_last_update = 0x7f0c007d;

		public static final int app_version = 0x7f0c007c;

		public static final int arrow_down = 0x7f0c0114;

		public static final int arrow_up = 0x7f0c0111;

		public static final int back_key = 0x7f0c00a0;

		public static final int badge = 0x7f0c0127;

		public static final int welrerioId = 0x7f0c0027;

		public static final int welrerioPasswd = 0x7f0c0028;

		public static final int both = 0x7f0c0036;

		public static final int both_1 = 0x7f0c0038;

		public static final int bottom_text = 0x7f0c0069;

		public static final int button1 = 0x7f0c000b;

		public static final int card_birthday_select = 0x7f0c00c7;

		public static final int card_detail = 0x7f0c004d;

		public static final int card_id = 0x7f0c004b;

		public static final int card_name = 0x7f0c0060;

		public static final int card_name_select = 0x7f0c00c0;

		public static final int card_photo = 0x7f0c005f;

		public static final int card_photo_edit_text_view = 0x7f0c00bf;

		public static final int card_photo_edit_view = 0x7f0c00bd;

		public static final int card_photo_select = 0x7f0c00be;

		public static final int card_thumbnail = 0x7f0c004c;

		public static final int change_forward_icon = 0x7f0c00f4;

		public static final int change_type_icon = 0x7f0c00ec;

		public static final int change_type_info = 0x7f0c012a;

		public static final int cimp_account_contacts_count = 0x7f0c005d;

		public static final int cimp_account_item_chkbox = 0x7f0c005e;

		public static final int cimp_account_item_icon = 0x7f0c005b;

		public static final int cimp_account_item_name = 0x7f0c005c;

		public static final int cimp_account_list = 0x7f0c0096;

		public static final int cimp_filter_chkbox = 0x7f0c0098;

		public static final int cimp_list_hint = 0x7f0c00a5;

		public static final int cimp_main_account_select = 0x7f0c0095;

		public static final int cimp_main_back = 0x7f0c009e;

		public static final int cimp_main_list_hint = 0x7f0c0093;

		public static final int cimp_main_ll_account = 0x7f0c0094;

		public static final int cimp_main_ll_filter = 0x7f0c0097;

		public static final int cimp_main_merge_check = 0x7f0c009d;

		public static final int cimp_progress_bar = 0x7f0c009a;

		public static final int cimp_progress_ll_end = 0x7f0c009c;

		public static final int cimp_progress_prompt_tv = 0x7f0c009b;

		public static final int close_button = 0x7f0c003c;

		public static final int close_suggestion_view = 0x7f0c00b9;

		public static final int config_source_label = 0x7f0c0034;

		public static final int conflict_merge_birthday_view = 0x7f0c00c6;

		public static final int conflict_merge_email = 0x7f0c00c5;

		public static final int conflict_merge_email_view = 0x7f0c00c4;

		public static final int conflict_merge_phone = 0x7f0c00c3;

		public static final int conflict_merge_phone_view = 0x7f0c00c2;

		public static final int conflict_same_information_layout = 0x7f0c00c1;

		public static final int connect_by = 0x7f0c005a;

		public static final int contact_account = 0x7f0c006a;

		public static final int contact_add_slider = 0x7f0c0107;

		public static final int contact_change_summary = 0x7f0c00ef;

		public static final int contact_datail_info = 0x7f0c0091;

		public static final int contact_display_name = 0x7f0c008e;

		public static final int contact_duplicate_informations = 0x7f0c008f;

		public static final int contact_duplicated_item_list_layout = 0x7f0c00ca;

		public static final int contact_friends_slider = 0x7f0c00af;

		public static final int contact_icon = 0x7f0c0090;

		public static final int contact_import_check = 0x7f0c0092;

		public static final int contact_in_account_summary = 0x7f0c00b0;

		public static final int contact_introduce_cancel = 0x7f0c0066;

		public static final int contact_local_count = 0x7f0c006b;

		public static final int contact_merge_checkbox = 0x7f0c00cb;

		public static final int contact_name = 0x7f0c00ee;

		public static final int contact_phone = 0x7f0c0128;

		public static final int contact_photo = 0x7f0c008c;

		public static final int contact_pic_icon = 0x7f0c00eb;

		public static final int contact_server_count = 0x7f0c006c;

		public static final int contact_sync_auto_sync_check = 0x7f0c0074;

		public static final int contact_sync_auto_sync_setting = 0x7f0c0073;

		public static final int contact_sync_bt = 0x7f0c006d;

		public static final int contact_sync_feedback = 0x7f0c007b;

		public static final int contact_sync_import = 0x7f0c0075;

		public static final int contact_sync_lastsync = 0x7f0c006f;

		public static final int contact_sync_log_phone_change = 0x7f0c0070;

		public static final int contact_sync_log_server_change = 0x7f0c0071;

		public static final int contact_sync_login = 0x7f0c0067;

		public static final int contact_sync_merge = 0x7f0c0076;

		public static final int contact_sync_progress = 0x7f0c006e;

		public static final int contact_sync_register = 0x7f0c0068;

		public static final int contact_sync_version = 0x7f0c0077;

		public static final int contact_sync_version_txt = 0x7f0c0078;

		public static final int contact_unsync_ind = 0x7f0c00b2;

		public static final int contact_unsync_ind_text = 0x7f0c00b3;

		public static final int contact_update_slider = 0x7f0c010a;

		public static final int contact_user_name = 0x7f0c0081;

		public static final int contact_user_phone_number = 0x7f0c0083;

		public static final int contacts_welrerio_name = 0x7f0c0059;

		public static final int contacts_exchange_card = 0x7f0c00b6;

		public static final int contacts_friends_container = 0x7f0c00ae;

		public static final int contacts_friends_thumbnail = 0x7f0c0057;

		public static final int contacts_import_item = 0x7f0c00b4;

		public static final int contacts_merge_item = 0x7f0c00b5;

		public static final int contacts_merge_item_list = 0x7f0c00c9;

		public static final int contacts_real_name = 0x7f0c0058;

		public static final int contacts_sync_item = 0x7f0c00b1;

		public static final int content_view = 0x7f0c00d8;

		public static final int corpus_grid = 0x7f0c0050;

		public static final int corpus_selector_arrow = 0x7f0c004e;

		public static final int corpus_selector_frame = 0x7f0c004f;

		public static final int data_type_icon = 0x7f0c00f3;

		public static final int del_icon = 0x7f0c00bc;

		public static final int del_more = 0x7f0c010c;

		public static final int delete_slider_msg = 0x7f0c010d;

		public static final int delete_slider_title = 0x7f0c010b;

		public static final int detail_list = 0x7f0c00f2;

		public static final int detail_view_layout = 0x7f0c011f;

		public static final int detaildata = 0x7f0c0125;

		public static final int details = 0x7f0c00fc;

		public static final int details_list = 0x7f0c00f1;

		public static final int divider = 0x7f0c0089;

		public static final int divider_image = 0x7f0c008a;

		public static final int editorscroll = 0x7f0c0017;

		public static final int embedded = 0x7f0c003d;

		public static final int filter_contact_checkbox = 0x7f0c00a9;

		public static final int filter_email_checkbox = 0x7f0c00a8;

		public static final int filter_phone_checkbox = 0x7f0c00a7;

		public static final int finished = 0x7f0c0123;

		public static final int footer = 0x7f0c0113;

		public static final int frame_content_container = 0x7f0c00e8;

		public static final int frame_titlebar_container = 0x7f0c00e7;

		public static final int head_title = 0x7f0c00a1;

		public static final int header = 0x7f0c009f;

		public static final int icon_img = 0x7f0c00dc;

		public static final int import_list_view = 0x7f0c00a4;

		public static final int import_progress = 0x7f0c00a6;

		public static final int import_specific_people_view = 0x7f0c0099;

		public static final int include_request_button_view = 0x7f0c0120;

		public static final int input_layer = 0x7f0c0026;

		public static final int item_binding_text = 0x7f0c00d9;

		public static final int item_data = 0x7f0c00bb;

		public static final int lable_icon = 0x7f0c00d2;

		public static final int lable_msg = 0x7f0c00d6;

		public static final int lable_pre_text = 0x7f0c00d3;

		public static final int lable_sed_text = 0x7f0c00d4;

		public static final int last_sync_content_text = 0x7f0c0072;

		public static final int last_sync_lable = 0x7f0c00cf;

		public static final int last_sync_result = 0x7f0c0104;

		public static final int last_sync_time = 0x7f0c0100;

		public static final int last_sync_time_text = 0x7f0c00d0;

		public static final int left_icon = 0x7f0c00f7;

		public static final int list = 0x7f0c00da;

		public static final int list_item_check_view = 0x7f0c00ba;

		public static final int load_text_view = 0x7f0c00d5;

		public static final int loading_message = 0x7f0c0056;

		public static final int loading_progress = 0x7f0c0055;

		public static final int loading_status = 0x7f0c0054;

		public static final int merge_edit_layout = 0x7f0c00cc;

		public static final int merge_msg_second_text = 0x7f0c00c8;

		public static final int merge_msg_text = 0x7f0c0053;

		public static final int merge_select_mark_view = 0x7f0c008b;

		public static final int message = 0x7f0c002f;

		public static final int message_body = 0x7f0c0051;

		public static final int message_footer = 0x7f0c0052;

		public static final int msg_for_suggestion_view = 0x7f0c00b7;

		public static final int msg_text = 0x7f0c00fe;

		public static final int my_contact_card = 0x7f0c00ad;

		public static final int name = 0x7f0c00fa;

		public static final int name_msg = 0x7f0c00de;

		public static final int new_data = 0x7f0c012c;

		public static final int nick_name = 0x7f0c0031;

		public static final int no_change_text_view = 0x7f0c00f9;

		public static final int ok_btn = 0x7f0c0118;

		public static final int old_data = 0x7f0c012b;

		public static final int option_label = 0x7f0c0065;

		public static final int pager = 0x7f0c00ab;

		public static final int pop_grid_view = 0x7f0c00cd;

		public static final int pref_welrerio_url_select_summary = 0x7f0c003a;

		public static final int progress = 0x7f0c0030;

		public static final int progress_layer = 0x7f0c002e;

		public static final int radio_btn_no = 0x7f0c0116;

		public static final int radio_btn_yes = 0x7f0c0115;

		public static final int radio_group_view = 0x7f0c00dd;

		public static final int register = 0x7f0c0032;

		public static final int register_by_email = 0x7f0c0013;

		public static final int register_by_mobile = 0x7f0c0012;

		public static final int reset_by_email_address_edittext = 0x7f0c001a;

		public static final int reset_by_email_layout = 0x7f0c0019;

		public static final int reset_by_email_layout_table = 0x7f0c0018;

		public static final int reset_by_email_submit_btn = 0x7f0c001b;

		public static final int reset_by_phone_isable_image = 0x7f0c001e;

		public static final int reset_by_phone_isable_str = 0x7f0c001d;

		public static final int reset_by_phone_layout = 0x7f0c001f;

		public static final int reset_by_phone_layout_table = 0x7f0c001c;

		public static final int reset_by_phone_pwd_edittext = 0x7f0c0020;

		public static final int reset_by_phone_submit_btn = 0x7f0c0022;

		public static final int reset_pwd_link = 0x7f0c002d;

		public static final int result_badge = 0x7f0c0121;

		public static final int result_contact_information = 0x7f0c0124;

		public static final int result_contact_name = 0x7f0c0122;

		public static final int right_icon = 0x7f0c00f8;

		public static final int screen = 0x7f0c00e5;

		public static final int scroll = 0x7f0c0112;

		public static final int scrollView1 = 0x7f0c011a;

		public static final int scroll_layout = 0x7f0c0033;

		public static final int scroll_view = 0x7f0c00d7;

		public static final int selecte_all_btn = 0x7f0c00a2;

		public static final int selected_mark_image = 0x7f0c008d;

		public static final int sender_icon_image = 0x7f0c011b;

		public static final int sender_name = 0x7f0c011c;

		public static final int sender_request_summary = 0x7f0c011e;

		public static final int sender_request_time_text = 0x7f0c011d;

		public static final int sep = 0x7f0c0129;

		public static final int showPassword = 0x7f0c0021;

		public static final int show_change = 0x7f0c0102;

		public static final int show_detail = 0x7f0c0103;

		public static final int signin = 0x7f0c0029;

		public static final int signin_icon = 0x7f0c0010;

		public static final int signin_title = 0x7f0c0011;

		public static final int source_layout = 0x7f0c00ce;

		public static final int status_text = 0x7f0c003b;

		public static final int subject = 0x7f0c00ed;

		public static final int submit_btn = 0x7f0c00a3;

		public static final int suggestion_item_checkbox = 0x7f0c0126;

		public static final int suggestion_text_view = 0x7f0c00b8;

		public static final int sync_btn = 0x7f0c00ea;

		public static final int sync_layout = 0x7f0c00fd;

		public static final int sync_operation_btn = 0x7f0c0110;

		public static final int sync_progress_bar = 0x7f0c010e;

		public static final int sync_progress_text = 0x7f0c010f;

		public static final int sync_summary = 0x7f0c0101;

		public static final int sync_type123 = 0x7f0c00f0;

		public static final int sync_type_icon = 0x7f0c0061;

		public static final int sync_view = 0x7f0c00d1;

		public static final int tab_container = 0x7f0c00ac;

		public static final int tab_icon = 0x7f0c007f;

		public static final int tab_label = 0x7f0c0080;

		public static final int tabs = 0x7f0c0064;

		public static final int text_left = 0x7f0c00f5;

		public static final int text_right = 0x7f0c00f6;

		public static final int title = 0x7f0c012d;

		public static final int title_bar = 0x7f0c0062;

		public static final int title_center_bar = 0x7f0c0085;

		public static final int title_label = 0x7f0c0086;

		public static final int title_left_action = 0x7f0c0084;

		public static final int title_left_text = 0x7f0c00e6;

		public static final int title_right_action1 = 0x7f0c0087;

		public static final int title_right_action2 = 0x7f0c0088;

		public static final int title_view = 0x7f0c0119;

		public static final int titlebar_container = 0x7f0c00aa;

		public static final int top_card_view = 0x7f0c00db;

		public static final int update_more = 0x7f0c0109;

		public static final int update_slider_title = 0x7f0c0108;

		public static final int upgrade_btn = 0x7f0c007e;

		public static final int upload_radio_group = 0x7f0c0035;

		public static final int user_check = 0x7f0c0082;

		public static final int version_go = 0x7f0c0079;

		public static final int version_upgrade_progress = 0x7f0c007a;

		public static final int view_pager = 0x7f0c0063;

		public static final int wifi_only = 0x7f0c0037;

		public static final int wifi_only_1 = 0x7f0c0039;

		public static final int yes_btn = 0x7f0c0117;

		public static final int z_title = 0x7f0c012e;
	}

	public static final class layout {

		public static final int account_get_new_password = 0x7f030000;

		public static final int account_infodialog = 0x7f030001;

		public static final int account_login_activity = 0x7f030002;

		public static final int account_main = 0x7f030003;

		public static final int account_register_activity = 0x7f030004;

		public static final int account_register_type_choice_view = 0x7f030005;

		public static final int account_removal = 0x7f030006;

		public static final int account_reset_password_view = 0x7f030007;

		public static final int account_settings_layout_item = 0x7f030008;

		public static final int account_signin_view = 0x7f030009;

		public static final int account_signup_view = 0x7f03000a;

		public static final int account_test_server_url_picker_activity = 0x7f03000b;

		public static final int account_titlebar = 0x7f03000c;

		public static final int account_userdetail = 0x7f03000d;

		public static final int account_username_suffix_list_item = 0x7f03000e;

		public static final int contact_base_card = 0x7f03000f;

		public static final int contact_corpus_selection_dialog = 0x7f030010;

		public static final int contact_dropdown_popwindow = 0x7f030011;

		public static final int contact_friend_exchange_tip = 0x7f030012;

		public static final int contact_friends = 0x7f030013;

		public static final int contact_friends_item = 0x7f030014;

		public static final int contact_import_account_list_item = 0x7f030015;

		public static final int contact_info_item = 0x7f030016;

		public static final int contact_item_mini_thumbnail = 0x7f030017;

		public static final int contact_item_thumbnail = 0x7f030018;

		public static final int contact_main_layout = 0x7f030019;

		public static final int contact_options_item = 0x7f03001a;

		public static final int contact_sync_introduce = 0x7f03001b;

		public static final int contact_sync_portal = 0x7f03001c;

		public static final int contact_sync_settings = 0x7f03001d;

		public static final int contact_sync_upgrade_info = 0x7f03001e;

		public static final int contact_tab_item = 0x7f03001f;

		public static final int contact_user_select_list_item = 0x7f030020;

		public static final int contacts_base_title_bar = 0x7f030021;

		public static final int contacts_duplicate_item_view = 0x7f030022;

		public static final int contacts_import_list_item = 0x7f030023;

		public static final int contacts_import_main = 0x7f030024;

		public static final int contacts_import_progress_dlg = 0x7f030025;

		public static final int contacts_import_view = 0x7f030026;

		public static final int contacts_main = 0x7f030027;

		public static final int contacts_manage = 0x7f030028;

		public static final int contacts_manage_title_bar = 0x7f030029;

		public static final int contacts_merge_auto_item_view = 0x7f03002a;

		public static final int contacts_merge_edit_info_item = 0x7f03002b;

		public static final int contacts_merge_edit_view = 0x7f03002c;

		public static final int contacts_merge_list = 0x7f03002d;

		public static final int contacts_merge_list_duplicate_view = 0x7f03002e;

		public static final int contacts_merge_list_item = 0x7f03002f;

		public static final int contacts_merge_list_merge_view = 0x7f030030;

		public static final int contacts_merge_pop_dialog = 0x7f030031;

		public static final int contacts_merge_pop_item = 0x7f030032;

		public static final int contacts_sync_main_view = 0x7f030033;

		public static final int main = 0x7f030034;

		public static final int profile_edit_view = 0x7f030035;

		public static final int profile_item = 0x7f030036;

		public static final int profile_item_view = 0x7f030037;

		public static final int sync_accounts_list_item = 0x7f030038;

		public static final int sync_actionbar = 0x7f030039;

		public static final int sync_activityframe = 0x7f03003a;

		public static final int sync_add_action_layout = 0x7f03003b;

		public static final int sync_change_request_detail_title = 0x7f03003c;

		public static final int sync_contact_detail_list = 0x7f03003d;

		public static final int sync_contact_detail_list_item = 0x7f03003e;

		public static final int sync_contact_detail_list_item_item = 0x7f03003f;

		public static final int sync_contact_detail_list_item_item_header = 0x7f030040;

		public static final int sync_contactdetail = 0x7f030041;

		public static final int sync_list = 0x7f030042;

		public static final int sync_list_item = 0x7f030043;

		public static final int sync_main_view = 0x7f030044;

		public static final int sync_progress_dialog = 0x7f030045;

		public static final int sync_quickdialog = 0x7f030046;

		public static final int sync_radio_group_layout = 0x7f030047;

		public static final int sync_request_button_view = 0x7f030048;

		public static final int sync_request_detail_view = 0x7f030049;

		public static final int sync_result_group_item = 0x7f03004a;

		public static final int sync_suggestionitem = 0x7f03004b;

		public static final int sync_title_bar = 0x7f03004c;

		public static final int sync_update_action_layout = 0x7f03004d;
	}

	public static final class raw {

		public static final int welrerio_contacts = 0x7f060000;

		public static final int syncml_ds_dev_info = 0x7f060001;

		public static final int syncml_ds_dev_info_cap_x_vcalendar = 0x7f060002;

		public static final int syncml_ds_dev_info_cap_x_vcard = 0x7f060003;

		public static final int syncml_ds_dev_info_data_store_calendar = 0x7f060004;

		public static final int syncml_ds_dev_info_data_store_card = 0x7f060005;

		public static final int syncml_ds_preload_profiles = 0x7f060006;
	}

	public static final class string {

		public static final int access_server_error = 0x7f090104;

		public static final int account_config_name = 0x7f090060;

		public static final int account_dialog_local_config_message = 0x7f09005e;

		public static final int account_have_account_alert = 0x7f090061;

		public static final int account_pref_adv_setting = 0x7f090059;

		public static final int account_pref_welrerio_debug_log = 0x7f09005a;

		public static final int account_pref_welrerio_debug_log_summary = 0x7f09005b;

		public static final int account_pref_welrerio_url_current_setting = 0x7f09005f;

		public static final int account_pref_welrerio_url_select = 0x7f09005c;

		public static final int account_pref_welrerio_url_select_summary = 0x7f09005d;

		public static final int account_register_by = 0x7f09019d;

		public static final int account_removal_title = 0x7f090051;

		public static final int account_settings_action = 0x7f090187;

		public static final int account_settings_contact_sync_label = 0x7f090064;

		public static final int account_settings_contact_sync_summary_disabled = 0x7f090066;

		public static final int account_settings_contact_sync_summary_enabled = 0x7f090065;

		public static final int account_settings_entry = 0x7f090054;

		public static final int account_settings_no_options = 0x7f090057;

		public static final int account_settings_options = 0x7f090056;

		public static final int account_settings_summary = 0x7f090055;

		public static final int account_settings_title_fmt = 0x7f090063;

		public static final int acl_account_already_login = 0x7f090004;

		public static final int acl_app_name = 0x7f090000;

		public static final int acl_backto_login_text = 0x7f090017;

		public static final int acl_welrerio_account_label = 0x7f090001;

		public static final int acl_welrerio_service_introduce = 0x7f090002;

		public static final int acl_change_profile_failed = 0x7f090049;

		public static final int acl_changing_profile_info = 0x7f09002c;

		public static final int acl_done = 0x7f090006;

		public static final int acl_edit_image = 0x7f090027;

		public static final int acl_email_change_pwd_prompt = 0x7f09002e;

		public static final int acl_email_register_prompt = 0x7f09002d;

		public static final int acl_error_cmp_code_gt_3 = 0x7f090047;

		public static final int acl_error_cmp_verifycode_failed = 0x7f090048;

		public static final int acl_error_code_is_empty = 0x7f090046;

		public static final int acl_error_connect_server = 0x7f09003b;

		public static final int acl_error_get_new_pwd = 0x7f09004c;

		public static final int acl_error_input_phone = 0x7f09004a;

		public static final int acl_error_input_pwd = 0x7f09004b;

		public static final int acl_error_invalid_user = 0x7f09004d;

		public static final int acl_error_no_phone = 0x7f090043;

		public static final int acl_error_no_record = 0x7f090045;

		public static final int acl_error_no_sim_card = 0x7f09003f;

		public static final int acl_error_no_user = 0x7f090044;

		public static final int acl_error_reg_time_out = 0x7f09003d;

		public static final int acl_error_sed_reg_send_sms = 0x7f09003e;

		public static final int acl_error_server_exception = 0x7f090050;

		public static final int acl_error_server_rsp_data = 0x7f09003c;

		public static final int acl_error_server_unknown_error = 0x7f090040;

		public static final int acl_error_ticket_invalid = 0x7f090041;

		public static final int acl_error_unknown = 0x7f09003a;

		public static final int acl_error_usr_pwd_invalid = 0x7f090042;

		public static final int acl_get_new_pwd = 0x7f090031;

		public static final int acl_get_verify_code = 0x7f090019;

		public static final int acl_get_verifycode_failed = 0x7f09001b;

		public static final int acl_getting_new_password = 0x7f090033;

		public static final int acl_have_account_prompt = 0x7f09004e;

		public static final int acl_image_from_camera = 0x7f090029;

		public static final int acl_image_from_file = 0x7f090028;

		public static final int acl_input_error_required = 0x7f090038;

		public static final int acl_input_error_user_name = 0x7f090039;

		public static final int acl_input_verify_code = 0x7f090018;

		public static final int acl_invalid_input_content = 0x7f090015;

		public static final int acl_invite_contact_label = 0x7f090058;

		public static final int acl_login_failed = 0x7f090037;

		public static final int acl_login_title = 0x7f090011;

		public static final int acl_logining = 0x7f090013;

		public static final int acl_ok = 0x7f090005;

		public static final int acl_onekey_register_text = 0x7f09000d;

		public static final int acl_register_failed = 0x7f090036;

		public static final int acl_register_text = 0x7f09000e;

		public static final int acl_register_title = 0x7f090012;

		public static final int acl_register_user_hint_mail = 0x7f09001d;

		public static final int acl_register_user_hint_phone = 0x7f09001e;

		public static final int acl_register_user_input_hint = 0x7f09001c;

		public static final int acl_registering = 0x7f090014;

		public static final int acl_removal_contact_cleaning = 0x7f090053;

		public static final int acl_removal_notice = 0x7f090052;

		public static final int acl_reset_pwd_hint = 0x7f09002f;

		public static final int acl_reset_pwd_title = 0x7f090030;

		public static final int acl_rpd_user_id_input_hint = 0x7f090032;

		public static final int acl_send_new_pwd_to_mail = 0x7f090035;

		public static final int acl_send_new_pwd_to_phone = 0x7f090034;

		public static final int acl_send_verify_code_to_mail = 0x7f090020;

		public static final int acl_send_verify_code_to_phone = 0x7f09001f;

		public static final int acl_set_birthday = 0x7f09002a;

		public static final int acl_settings_title_fmt = 0x7f090003;

		public static final int acl_show_password = 0x7f09002b;

		public static final int acl_signin_text = 0x7f09000c;

		public static final int acl_sms_charge_declare = 0x7f090010;

		public static final int acl_sms_server_error = 0x7f09004f;

		public static final int acl_user_address = 0x7f090024;

		public static final int acl_user_birthday = 0x7f090023;

		public static final int acl_user_detail_title = 0x7f090026;

		public static final int acl_user_forgot_password = 0x7f09000f;

		public static final int acl_user_id = 0x7f090007;

		public static final int acl_user_id_input_hint = 0x7f090008;

		public static final int acl_user_name = 0x7f090021;

		public static final int acl_user_password = 0x7f090009;

		public static final int acl_user_password_input_hint = 0x7f09000b;

		public static final int acl_user_password_input_hint_short = 0x7f09000a;

		public static final int acl_user_phone = 0x7f090022;

		public static final int acl_user_real_name_hint = 0x7f090025;

		public static final int acl_user_verify_code_input_hint = 0x7f090016;

		public static final int acl_verifycode_format = 0x7f09001a;

		public static final int add_to_circles = 0x7f090163;

		public static final int app_list_title_sync = 0x7f09011f;

		public static final int app_name = 0x7f090068;

		public static final int backup_to_server = 0x7f090077;

		public static final int welrerio_account_label = 0x7f090062;

		public static final int welrerio_id_hint = 0x7f09018e;

		public static final int welrerio_id_hint_mobile_register = 0x7f0901a5;

		public static final int welrerio_id_hint_register = 0x7f0901a4;

		public static final int welrerio_password_hint = 0x7f09018f;

		public static final int welrerio_service_introduce = 0x7f090186;

		public static final int welrerio_theme = 0x7f09010d;

		public static final int bottom_tab_site_text = 0x7f090117;

		public static final int bottom_tab_user_text = 0x7f090118;

		public static final int button_sync_to_server = 0x7f090111;

		public static final int change_log_contacts_added = 0x7f09010e;

		public static final int change_log_contacts_deleted = 0x7f090110;

		public static final int change_log_contacts_detail_added_title = 0x7f090112;

		public static final int change_log_contacts_detail_updated_title = 0x7f090113;

		public static final int change_log_contacts_updated = 0x7f09010f;

		public static final int change_log_count = 0x7f090116;

		public static final int change_log_no_contacts_items = 0x7f090115;

		public static final int change_log_sync = 0x7f09013b;

		public static final int change_log_sync_false = 0x7f09013c;

		public static final int change_request_already_sync_info = 0x7f090147;

		public static final int change_request_default_add = 0x7f09012d;

		public static final int change_request_default_change = 0x7f090123;

		public static final int change_request_detail_summary = 0x7f090144;

		public static final int change_request_detail_summary_nochange = 0x7f090145;

		public static final int change_request_home_email_add = 0x7f090134;

		public static final int change_request_home_email_change = 0x7f09012a;

		public static final int change_request_home_phone_add = 0x7f090131;

		public static final int change_request_home_phone_change = 0x7f090127;

		public static final int change_request_mail_add = 0x7f09012e;

		public static final int change_request_mail_change = 0x7f090124;

		public static final int change_request_mobile_phone_add = 0x7f09012f;

		public static final int change_request_mobile_phone_change = 0x7f090125;

		public static final int change_request_name_add = 0x7f090133;

		public static final int change_request_name_change = 0x7f090129;

		public static final int change_request_no_account = 0x7f090149;

		public static final int change_request_no_btn = 0x7f090138;

		public static final int change_request_other_email_add = 0x7f090136;

		public static final int change_request_other_email_change = 0x7f09012c;

		public static final int change_request_other_phone_add = 0x7f090132;

		public static final int change_request_other_phone_change = 0x7f090128;

		public static final int change_request_sync_complete = 0x7f090148;

		public static final int change_request_title_update_notification = 0x7f090146;

		public static final int change_request_update_false = 0x7f09013a;

		public static final int change_request_update_succ = 0x7f09013d;

		public static final int change_request_updating = 0x7f090139;

		public static final int change_request_work_email_add = 0x7f090135;

		public static final int change_request_work_email_change = 0x7f09012b;

		public static final int change_request_work_phone_add = 0x7f090130;

		public static final int change_request_work_phone_change = 0x7f090126;

		public static final int change_request_yes_btn = 0x7f090137;

		public static final int cimp_account_list_text_hint = 0x7f0901e0;

		public static final int cimp_part_account_list_text_hint = 0x7f0901df;

		public static final int cimp_progress_prompt = 0x7f0901dd;

		public static final int cmcc_app_name = 0x7f09006f;

		public static final int cmcc_charge = 0x7f090106;

		public static final int cmcc_enter = 0x7f090107;

		public static final int cmcc_help = 0x7f09010a;

		public static final int cmcc_network_inquiry = 0x7f090109;

		public static final int cmcc_open_cancel_service = 0x7f090108;

		public static final int cmcc_welcome_syncml = 0x7f090105;

		public static final int confirmTitle = 0x7f090082;

		public static final int conn_err_airplanemode = 0x7f0900c1;
		public static final int conn_err_other = 0x7f0900c3;
		public static final int conn_err_prefix = 0x7f0900c2;

		public static final int contact_already_save = 0x7f090202;

		public static final int contact_analyzing_contacts = 0x7f090206;

		public static final int contact_auto_merge_count_msg = 0x7f09023a;

		public static final int contact_btn_canel = 0x7f0901ff;

		public static final int contact_btn_ok = 0x7f090200;

		public static final int contact_btn_save = 0x7f090201;

		public static final int contact_card_title = 0x7f090210;

		public static final int contact_connect_by_his_contact = 0x7f09021e;

		public static final int contact_connect_by_your_contact = 0x7f09021f;

		public static final int contact_count_suffix = 0x7f090239;

		public static final int contact_delete_local_begin_toast = 0x7f090226;

		public static final int contact_delete_local_finish_toast = 0x7f090227;

		public static final int contact_delete_local_warn = 0x7f090223;

		public static final int contact_duplicate_merging = 0x7f090237;

		public static final int contact_exchange_cards = 0x7f0901f7;

		public static final int contact_find_auto_merge_contact_msg = 0x7f090236;

		public static final int contact_friends_exchange_card = 0x7f09021b;

		public static final int contact_friends_exchange_card_why = 0x7f09021c;

		public static final int contact_friends_exchange_request_sending = 0x7f09021d;

		public static final int contact_friends_loading = 0x7f090220;

		public static final int contact_friends_loading_empty = 0x7f090221;

		public static final int contact_friends_not_unconnected_info = 0x7f09021a;

		public static final int contact_import = 0x7f0901f5;

		public static final int contact_import_account_set = 0x7f0901da;

		public static final int contact_import_all_same_info = 0x7f0901f4;

		public static final int contact_import_analysis = 0x7f0901f1;

		public static final int contact_import_back = 0x7f0901e8;

		public static final int contact_import_check_promt = 0x7f0901e4;

		public static final int contact_import_checkbox_title = 0x7f0901ed;

		public static final int contact_import_data_load_explanation = 0x7f0901ec;

		public static final int contact_import_data_loading = 0x7f0901eb;

		public static final int contact_import_deselect = 0x7f0901f0;

		public static final int contact_import_done_promt_merge = 0x7f0901e5;

		public static final int contact_import_done_promt_no_merge = 0x7f0901e6;

		public static final int contact_import_end_dismiss = 0x7f0901f3;

		public static final int contact_import_error = 0x7f0901ea;

		public static final int contact_import_filter_contact = 0x7f0901e3;

		public static final int contact_import_filter_email = 0x7f0901e2;

		public static final int contact_import_filter_number = 0x7f0901e1;

		public static final int contact_import_filter_set_title = 0x7f0901db;

		public static final int contact_import_info = 0x7f0901fb;

		public static final int contact_import_main_title = 0x7f0901d9;

		public static final int contact_import_merge_check = 0x7f0901e9;

		public static final int contact_import_next_step = 0x7f0901de;

		public static final int contact_import_none_contact = 0x7f0901f2;

		public static final int contact_import_ok = 0x7f0901e7;

		public static final int contact_import_progress_title = 0x7f0901dc;

		public static final int contact_import_select_all = 0x7f0901ef;

		public static final int contact_import_specific_people = 0x7f0901ee;

		public static final int contact_manage = 0x7f0901f8;

		public static final int contact_manage_info = 0x7f0901fa;

		public static final int contact_manage_service_is_busy = 0x7f09020c;

		public static final int contact_manage_title = 0x7f0901f9;

		public static final int contact_manager_finish = 0x7f09014b;

		public static final int contact_manager_im_analysing = 0x7f09014c;

		public static final int contact_manager_im_confirm = 0x7f090152;

		public static final int contact_manager_im_finish = 0x7f090153;

		public static final int contact_manager_im_importing = 0x7f09014e;

		public static final int contact_manager_im_manager = 0x7f09014f;

		public static final int contact_manager_im_next = 0x7f090151;

		public static final int contact_manager_im_summary = 0x7f090150;

		public static final int contact_manager_im_wait = 0x7f09014d;

		public static final int contact_manager_merge_select_name = 0x7f090157;

		public static final int contact_manager_notification_message_merging = 0x7f090156;

		public static final int contact_manager_notification_not_login = 0x7f090158;

		public static final int contact_manager_notification_ticker_merging = 0x7f090155;

		public static final int contact_manager_notification_title_merging = 0x7f090154;

		public static final int contact_manager_welcome = 0x7f09014a;

		public static final int contact_manually_merge = 0x7f0901fe;

		public static final int contact_menu_delete_local_contact = 0x7f090224;

		public static final int contact_menu_settings = 0x7f090225;

		public static final int contact_merge = 0x7f0901f6;

		public static final int contact_merge_by = 0x7f0901fc;

		public static final int contact_merge_contacts_birthday = 0x7f09020a;

		public static final int contact_merge_contacts_email = 0x7f090209;

		public static final int contact_merge_contacts_phone = 0x7f090208;

		public static final int contact_merge_contacts_preview = 0x7f090207;

		public static final int contact_merge_contacts_unselect_toast = 0x7f090215;

		public static final int contact_merge_count_warn_toast = 0x7f090222;

		public static final int contact_merge_one_email = 0x7f09023b;

		public static final int contact_merge_one_phone = 0x7f090234;

		public static final int contact_merge_photo_edite = 0x7f09020d;

		public static final int contact_merge_successful_count = 0x7f090205;

		public static final int contact_merging = 0x7f09020b;

		public static final int contact_need_sync_notification_content = 0x7f090214;

		public static final int contact_need_sync_notification_ticker = 0x7f090212;

		public static final int contact_need_sync_notification_title = 0x7f090213;

		public static final int contact_no_duplicate_contacts = 0x7f090203;

		public static final int contact_no_more_account = 0x7f090211;

		public static final int contact_no_other_information = 0x7f090204;

		public static final int contact_remove_undo = 0x7f090238;

		public static final int contact_smart_merge = 0x7f0901fd;

		public static final int contact_sync = 0x7f090069;

		public static final int contact_sync_action_label = 0x7f090246;

		public static final int contact_sync_action_summary = 0x7f090247;

		public static final int contact_sync_add_detail_msg = 0x7f09006a;

		public static final int contact_sync_after_merge_no = 0x7f090218;

		public static final int contact_sync_after_merge_text = 0x7f090216;

		public static final int contact_sync_after_merge_yes = 0x7f090217;

		public static final int contact_sync_app_upgrade_btn_label = 0x7f09024f;

		public static final int contact_sync_app_upgrade_last_update = 0x7f090251;

		public static final int contact_sync_app_upgrade_version = 0x7f090250;

		public static final int contact_sync_change_other_more = 0x7f09006e;

		public static final int contact_sync_contacts_account = 0x7f090242;

		public static final int contact_sync_contacts_label = 0x7f090241;

		public static final int contact_sync_contacts_no_account = 0x7f090243;

		public static final int contact_sync_contacts_settings_auto_label = 0x7f090253;

		public static final int contact_sync_contacts_settings_enable_auto = 0x7f090257;

		public static final int contact_sync_contacts_settings_enable_auto_label = 0x7f090256;

		public static final int contact_sync_contacts_settings_go_sys_setting = 0x7f090258;

		public static final int contact_sync_contacts_settings_import = 0x7f090254;

		public static final int contact_sync_contacts_settings_merge = 0x7f090255;

		public static final int contact_sync_contacts_settings_no_upgrade_toast = 0x7f090259;

		public static final int contact_sync_contacts_settings_title = 0x7f090252;

		public static final int contact_sync_contacts_title = 0x7f090240;

		public static final int contact_sync_count_more = 0x7f09006d;

		public static final int contact_sync_delete_detail_msg = 0x7f09006c;

		public static final int contact_sync_fail_many_times_content = 0x7f090184;

		public static final int contact_sync_fail_many_times_title = 0x7f090183;

		public static final int contact_sync_introduce_account = 0x7f09023d;

		public static final int contact_sync_introduce_header = 0x7f09023c;

		public static final int contact_sync_introduce_login = 0x7f09023e;

		public static final int contact_sync_introduce_register = 0x7f09023f;

		public static final int contact_sync_last_sync = 0x7f090248;

		public static final int contact_sync_launched = 0x7f09020f;

		public static final int contact_sync_log_add = 0x7f09024b;

		public static final int contact_sync_log_client_change = 0x7f090249;

		public static final int contact_sync_log_del = 0x7f09024c;

		public static final int contact_sync_log_modify = 0x7f09024d;

		public static final int contact_sync_log_server_change = 0x7f09024a;

		public static final int contact_sync_login_tip = 0x7f09024e;

		public static final int contact_sync_phone_count = 0x7f090244;

		public static final int contact_sync_result = 0x7f090185;

		public static final int contact_sync_server_count = 0x7f090245;

		public static final int contact_sync_update_detail_msg = 0x7f09006b;

		public static final int contact_tip_view_profile = 0x7f09020e;

		public static final int contact_you_may_know_title = 0x7f090219;

		public static final int custom_operation = 0x7f090080;

		public static final int deleteProfileConfirmation = 0x7f0900d6;

		public static final int do_sync_title = 0x7f090076;

		public static final int edit_sync_profile = 0x7f0900dc;

		public static final int email_regisger_description = 0x7f09019f;

		public static final int error_cause_IO_error = 0x7f0901b9;

		public static final int error_cause_bad_data = 0x7f0901b7;

		public static final int error_cause_server_error = 0x7f0901b8;

		public static final int error_cause_unknown = 0x7f0901ba;

		public static final int error_contact_operate_is_run = 0x7f09015e;

		public static final int error_dialog_context = 0x7f090159;

		public static final int error_import_is_run = 0x7f09015f;

		public static final int error_login_account_not_exists = 0x7f0901c0;

		public static final int error_login_invalid_login_name_or_password = 0x7f0901be;

		public static final int error_login_invalid_user_password = 0x7f0901bd;

		public static final int error_login_name_exists = 0x7f0901bf;

		public static final int error_login_register_server_error = 0x7f0901c1;

		public static final int error_merge_analyze_is_run = 0x7f09015d;

		public static final int error_merge_is_run = 0x7f09015c;

		public static final int error_register_duplicated_email = 0x7f0901bb;

		public static final int error_register_duplicated_mobile = 0x7f0901bc;

		public static final int error_sync_is_run = 0x7f09015b;

		public static final int error_sync_profile_is_run = 0x7f09015a;

		public static final int exitConfirmation = 0x7f090081;

		public static final int fastSyncConfirmation = 0x7f090085;

		public static final int hideButton = 0x7f0900d9;

		public static final int input_error_phone_number = 0x7f09018a;

		public static final int input_error_required = 0x7f090188;

		public static final int input_error_user_name = 0x7f090189;

		public static final int invite_contact_label = 0x7f090067;

		public static final int last_sync = 0x7f09011d;

		public static final int last_sync_none = 0x7f09011c;

		public static final int last_sync_today = 0x7f09011a;

		public static final int last_sync_yesterday = 0x7f09011b;

		public static final int login_account_a_account_existent = 0x7f090197;

		public static final int login_alert_operation_successful = 0x7f090196;

		public static final int login_alert_title_failure = 0x7f090195;

		public static final int login_button_action_register = 0x7f090191;

		public static final int login_button_action_signin = 0x7f090192;

		public static final int login_in_title = 0x7f090198;

		public static final int login_label = 0x7f09018d;

		public static final int login_progress_on_going = 0x7f090193;

		public static final int login_provicay_policy = 0x7f090190;

		public static final int login_relogin_title = 0x7f090199;

		public static final int login_show_password = 0x7f090194;

		public static final int login_title = 0x7f09018c;

		public static final int login_warning_account_on_line = 0x7f09018b;

		public static final int main_screen_select_sync_profile = 0x7f09008e;

		public static final int menu_settings = 0x7f09007e;

		public static final int menu_sync_log = 0x7f09007f;

		public static final int merge_one_email = 0x7f090235;

		public static final int mobile_regisger_description = 0x7f09019e;

		public static final int no = 0x7f090180;

		public static final int noButton = 0x7f0900d7;

		public static final int openface_video_call = 0x7f090171;

		public static final int openface_voice_call = 0x7f090172;

		public static final int permission_access_welrerio_account_provider_desc = 0x7f0901c3;

		public static final int permission_access_welrerio_account_provider_label = 0x7f0901c2;

		public static final int phone_number_filter_prompt_message = 0x7f09010b;

		public static final int phone_number_filter_prompt_title = 0x7f09010c;

		public static final int preference_apn = 0x7f0900d1;

		public static final int preference_apn_setting_title = 0x7f0900d0;

		public static final int preference_calendar_remote_uri = 0x7f0900cf;

		public static final int preference_cannot_save_profile = 0x7f0900d2;

		public static final int preference_contact_remote_uri = 0x7f0900cd;

		public static final int preference_name_title = 0x7f0900c8;

		public static final int preference_passwd_title = 0x7f0900c9;

		public static final int preference_profile_default = 0x7f0900c6;

		public static final int preference_profile_default_string = 0x7f0900d5;

		public static final int preference_profile_no_name = 0x7f0900d4;

		public static final int preference_profile_title = 0x7f0900c5;

		public static final int preference_server_url_title = 0x7f0900ca;

		public static final int preference_sync_calendar = 0x7f0900ce;

		public static final int preference_sync_contact = 0x7f0900cc;

		public static final int preference_sync_setting_title = 0x7f0900cb;

		public static final int preference_title = 0x7f0900c7;

		public static final int preference_wrong_server_url = 0x7f0900d3;

		public static final int profile_address = 0x7f090228;

		public static final int profile_contact_info_verified = 0x7f090233;

		public static final int profile_edit_failed = 0x7f090232;

		public static final int profile_edit_loading = 0x7f09022e;

		public static final int profile_edit_success = 0x7f090231;

		public static final int profile_edit_title = 0x7f09022f;

		public static final int profile_edit_warn_info = 0x7f090230;

		public static final int profile_email = 0x7f09022a;

		public static final int profile_im = 0x7f09022c;

		public static final int profile_name = 0x7f09022b;

		public static final int profile_phone = 0x7f090229;

		public static final int profile_update_text = 0x7f09022d;

		public static final int quitButton = 0x7f0900da;

		public static final int refreshFromClientConfirmation = 0x7f090087;

		public static final int refreshFromServerConfirmation = 0x7f090088;

		public static final int registConfirmation = 0x7f090084;

		public static final int register_alert_operation_successful = 0x7f0901ae;

		public static final int register_alert_title_failure = 0x7f0901ad;

		public static final int register_alert_title_query_failure = 0x7f0901b1;

		public static final int register_alert_title_verification_failure = 0x7f0901b0;

		public static final int register_and_auto_login_successful = 0x7f0901b5;

		public static final int register_auto_login_error = 0x7f0901b4;

		public static final int register_welrerio_nickname_hint = 0x7f0901a7;

		public static final int register_welrerio_number_hint = 0x7f0901a6;

		public static final int register_button_action_register = 0x7f0901a9;

		public static final int register_choice_type_email = 0x7f09019b;

		public static final int register_choice_type_list_title = 0x7f09019a;

		public static final int register_choice_type_mobile = 0x7f09019c;

		public static final int register_label = 0x7f0901a3;

		public static final int register_no_account = 0x7f0901b6;

		public static final int register_progress_mobile_checking = 0x7f0901af;

		public static final int register_progress_on_going = 0x7f0901ac;

		public static final int register_provicay_policy = 0x7f0901a8;

		public static final int register_show_password = 0x7f0901aa;

		public static final int register_sms_check_error = 0x7f0901b3;

		public static final int register_sms_sending_error = 0x7f0901b2;

		public static final int register_title = 0x7f0901a0;

		public static final int register_title_email = 0x7f0901a2;

		public static final int register_title_sms = 0x7f0901a1;

		public static final int register_use_email = 0x7f090160;

		public static final int register_use_mobile = 0x7f090161;

		public static final int request_conversion = 0x7f090162;

		public static final int reset_pwd_by_email = 0x7f0901c9;

		public static final int reset_pwd_by_email_input_hint = 0x7f0901ca;

		public static final int reset_pwd_by_email_submit = 0x7f0901cc;

		public static final int reset_pwd_by_email_submit_info = 0x7f0901cb;

		public static final int reset_pwd_by_email_submit_succ = 0x7f0901d0;

		public static final int reset_pwd_by_phone = 0x7f0901d1;

		public static final int reset_pwd_by_phone_btn_title = 0x7f0901d6;

		public static final int reset_pwd_by_phone_failed = 0x7f0901d4;

		public static final int reset_pwd_by_phone_input_hint = 0x7f0901d7;

		public static final int reset_pwd_by_phone_submit_info = 0x7f0901d2;

		public static final int reset_pwd_by_phone_succ = 0x7f0901d5;

		public static final int reset_pwd_email_invalid_input = 0x7f0901cf;

		public static final int reset_pwd_input_too_short = 0x7f0901d8;

		public static final int reset_pwd_link_string = 0x7f0901c4;

		public static final int reset_pwd_method_choose = 0x7f0901c6;

		public static final int reset_pwd_net_error = 0x7f0901c7;

		public static final int reset_pwd_send_email_fail = 0x7f0901ce;

		public static final int reset_pwd_sending_email = 0x7f0901cd;

		public static final int reset_pwd_title = 0x7f0901c5;

		public static final int resetting_pwd = 0x7f0901d3;

		public static final int restore_to_phone = 0x7f090078;

		public static final int send_day_string = 0x7f09013f;

		public static final int send_default_string = 0x7f090143;

		public static final int send_hour_string = 0x7f090140;

		public static final int send_minite_string = 0x7f090141;

		public static final int send_second_string = 0x7f090142;

		public static final int send_week_string = 0x7f09013e;

		public static final int slowSyncConfirmation = 0x7f090086;

		public static final int stopAndExitConfirmation = 0x7f090083;

		public static final int stopButton = 0x7f0900db;

		public static final int stop_sync_title = 0x7f090075;

		public static final int sync_app_version = 0x7f09025b;

		public static final int sync_button_lable = 0x7f09011e;

		public static final int sync_calendar_title = 0x7f090072;

		public static final int sync_contacts_title = 0x7f090071;

		public static final int sync_database_full = 0x7f0900c0;

		public static final int sync_error = 0x7f0900bf;

		public static final int sync_event_title = 0x7f090073;

		public static final int sync_fail_notification = 0x7f090165;

		public static final int sync_finished_confirm = 0x7f090170;

		public static final int sync_help_and_feedback = 0x7f09025a;

		public static final int sync_in_running = 0x7f0900c4;

		public static final int sync_is_running = 0x7f0900be;

		public static final int sync_item_status_interrupted = 0x7f09007d;

		public static final int sync_item_status_sync_error = 0x7f09007b;

		public static final int sync_item_status_sync_ok = 0x7f09007c;

		public static final int sync_item_status_syncing = 0x7f09007a;

		public static final int sync_item_status_waiting_sync = 0x7f090079;

		public static final int sync_list_loading = 0x7f090120;

		public static final int sync_list_loading_false = 0x7f090121;

		public static final int sync_log = 0x7f0900e3;

		public static final int sync_log_end = 0x7f0900e7;

		public static final int sync_log_failed = 0x7f0900f1;

		public static final int sync_log_no_sync_log = 0x7f0900e2;

		public static final int sync_log_phone_added = 0x7f0900e8;

		public static final int sync_log_phone_added_failed = 0x7f0900e9;

		public static final int sync_log_phone_deleted = 0x7f0900ec;

		public static final int sync_log_phone_deleted_failed = 0x7f0900ed;

		public static final int sync_log_phone_modified = 0x7f0900ea;

		public static final int sync_log_phone_modified_failed = 0x7f0900eb;

		public static final int sync_log_result = 0x7f0900e5;

		public static final int sync_log_start = 0x7f0900e6;

		public static final int sync_log_successfully = 0x7f0900ef;

		public static final int sync_log_sync_mode = 0x7f0900e4;

		public static final int sync_log_unknown_sync_mode = 0x7f0900ee;

		public static final int sync_log_unknown_sync_result = 0x7f0900f2;

		public static final int sync_log_user_interrupted = 0x7f0900f0;

		public static final int sync_mode_title_one_way_from_client = 0x7f09008a;

		public static final int sync_mode_title_one_way_from_server = 0x7f09008c;

		public static final int sync_mode_title_refresh_from_client = 0x7f09008b;

		public static final int sync_mode_title_refresh_from_server = 0x7f09008d;

		public static final int sync_mode_title_slow = 0x7f090089;

		public static final int sync_msg_checking_device_data = 0x7f0900fa;

		public static final int sync_msg_delete_device_all_content = 0x7f0900fd;

		public static final int sync_msg_error_in_sync = 0x7f0900f7;

		public static final int sync_msg_handling_server_sync_items = 0x7f0900fc;

		public static final int sync_msg_last_sync = 0x7f0900f4;

		public static final int sync_msg_not_sync = 0x7f0900f3;

		public static final int sync_msg_packaging_device_sync_items = 0x7f0900fb;

		public static final int sync_msg_please_waiting = 0x7f0900f9;

		public static final int sync_msg_select_sync_item = 0x7f0900bd;

		public static final int sync_msg_server_url_error = 0x7f0900f5;

		public static final int sync_msg_server_wbxml_error = 0x7f0900bc;

		public static final int sync_msg_sync_successfully_completed = 0x7f0900f6;

		public static final int sync_msg_syncing = 0x7f0900f8;

		public static final int sync_msg_unsport_device_mode = 0x7f0900bb;

		public static final int sync_not_title = 0x7f090070;

		public static final int sync_operation_info = 0x7f090166;

		public static final int sync_phase_data_connection = 0x7f0900fe;

		public static final int sync_phase_device_prepare = 0x7f090100;

		public static final int sync_phase_initialization = 0x7f0900ff;

		public static final int sync_phase_map_to_server = 0x7f090103;

		public static final int sync_phase_sync_device_to_server = 0x7f090101;

		public static final int sync_phase_sync_server_to_device = 0x7f090102;

		public static final int sync_prof_menu_delete = 0x7f0900e1;

		public static final int sync_prof_menu_discard = 0x7f0900e0;

		public static final int sync_prof_menu_new_profile = 0x7f0900de;

		public static final int sync_prof_menu_save = 0x7f0900df;

		public static final int sync_profiles_list = 0x7f0900dd;

		public static final int sync_result_add = 0x7f090169;

		public static final int sync_result_add_fail = 0x7f09016a;

		public static final int sync_result_del = 0x7f09016b;

		public static final int sync_result_del_fail = 0x7f09016c;

		public static final int sync_result_local = 0x7f090167;

		public static final int sync_result_modify = 0x7f09016d;

		public static final int sync_result_modify_fail = 0x7f09016e;

		public static final int sync_result_server = 0x7f090168;

		public static final int sync_run_at_background = 0x7f09016f;

		public static final int sync_status_already_exists = 0x7f0900a4;

		public static final int sync_status_atomic_failed = 0x7f0900b2;

		public static final int sync_status_atomic_roll_back_failed = 0x7f0900ba;

		public static final int sync_status_bad_cgi_script = 0x7f0900a8;

		public static final int sync_status_bad_gateway = 0x7f0900ad;

		public static final int sync_status_bad_request = 0x7f090091;

		public static final int sync_status_command_failed = 0x7f0900ab;

		public static final int sync_status_command_not_allowed = 0x7f090097;

		public static final int sync_status_command_not_implemented = 0x7f0900ac;

		public static final int sync_status_conflict = 0x7f09009b;

		public static final int sync_status_conflict_resolved_with_server_data = 0x7f0900a5;

		public static final int sync_status_data_store_failure = 0x7f0900b5;

		public static final int sync_status_device_full = 0x7f0900a6;

		public static final int sync_status_dtd_version_not_supported = 0x7f0900b0;

		public static final int sync_status_forbidden = 0x7f090094;

		public static final int sync_status_gateway_timeout = 0x7f0900af;

		public static final int sync_status_gone = 0x7f09009c;

		public static final int sync_status_incomplete_command = 0x7f09009e;

		public static final int sync_status_invalid_credentials = 0x7f090092;

		public static final int sync_status_missing_credentials = 0x7f090099;

		public static final int sync_status_not_found = 0x7f090095;

		public static final int sync_status_operation_cancelled = 0x7f0900b9;

		public static final int sync_status_optional_feature_not_supported = 0x7f090098;

		public static final int sync_status_payment_required = 0x7f090093;

		public static final int sync_status_processing_error = 0x7f0900b1;

		public static final int sync_status_protocol_version_not_supported = 0x7f0900b8;

		public static final int sync_status_refresh_required = 0x7f0900b3;

		public static final int sync_status_request_entity_too_large = 0x7f09009f;

		public static final int sync_status_request_timeout = 0x7f09009a;

		public static final int sync_status_requested_size_too_big = 0x7f0900a2;

		public static final int sync_status_reserved = 0x7f0900b4;

		public static final int sync_status_retry_later = 0x7f0900a3;

		public static final int sync_status_server_failure = 0x7f0900b6;

		public static final int sync_status_service_unavailable = 0x7f0900ae;

		public static final int sync_status_size_mismatch = 0x7f0900aa;

		public static final int sync_status_size_required = 0x7f09009d;

		public static final int sync_status_soft_delete_conflict = 0x7f0900a9;

		public static final int sync_status_synchronization_failed = 0x7f0900b7;

		public static final int sync_status_unknown_search_grammar = 0x7f0900a7;

		public static final int sync_status_unsupported_media_type_or_format = 0x7f0900a1;

		public static final int sync_status_uri_too_long = 0x7f0900a0;

		public static final int sync_status_uri_wrong = 0x7f090096;

		public static final int sync_tasks_title = 0x7f090074;

		public static final int syncml_service_started = 0x7f09008f;

		public static final int syncml_service_sync_end = 0x7f090090;

		public static final int text_app_download_fetch_error = 0x7f09017d;

		public static final int text_app_downloading = 0x7f090176;

		public static final int text_app_downloading_failed = 0x7f09017e;

		public static final int text_download_app_start = 0x7f09017b;

		public static final int text_download_dialog_message_loading = 0x7f090177;

		public static final int text_download_dialog_title = 0x7f090173;

		public static final int text_download_error_no_network = 0x7f090178;

		public static final int text_download_error_no_sdcard = 0x7f090179;

		public static final int text_download_error_unknown = 0x7f09017a;

		public static final int text_download_invalid_url = 0x7f09017c;

		public static final int text_download_openface_dialog_message = 0x7f090175;

		public static final int text_download_wutong_dialog_message = 0x7f090174;

		public static final int text_plus_label_openface = 0x7f090182;

		public static final int text_plus_label_wutong = 0x7f090181;

		public static final int title_changelog_explain = 0x7f090114;

		public static final int toast_invalid_content = 0x7f0901ab;

		public static final int toast_invalid_input_content = 0x7f0901c8;

		public static final int toast_sync_change_info = 0x7f090122;

		public static final int view_bpc_profile = 0x7f090164;

		public static final int yes = 0x7f09017f;

		public static final int yesButton = 0x7f0900d8;
	}

	public static final class style {

		public static final int SyncAppTheme = 0x7f0a000f;

		public static final int SyncTheme_Base_Light = 0x7f0a0010;

		public static final int Theme = 0x7f0a002d;

		public static final int Theme_AccountCommon_Base_Light = 0x7f0a0000;

		public static final int Theme_Base_Dialog = 0x7f0a002e;

		public static final int Theme_Base_Light = 0x7f0a0012;

		public static final int Theme_Base_Light_NoTitle = 0x7f0a0001;

		public static final int Theme_Base_Light_Translucent = 0x7f0a0029;

		public static final int Theme_Dialog_Light = 0x7f0a0028;

		public static final int acl_base_icon_style = 0x7f0a0007;

		public static final int acl_bottom_single_button_style = 0x7f0a000a;

		public static final int acl_button_style = 0x7f0a0009;

		public static final int acl_button_style_new = 0x7f0a000e;

		public static final int acl_input_layout = 0x7f0a0004;

		public static final int acl_input_layout_new = 0x7f0a0005;

		public static final int acl_input_tv_style = 0x7f0a000c;

		public static final int acl_input_tv_style2 = 0x7f0a000d;

		public static final int acl_login_outer_layout = 0x7f0a0003;

		public static final int acl_outer_layout = 0x7f0a0002;

		public static final int acl_title_bar_icon = 0x7f0a0008;

		public static final int acl_tv_prompt_style = 0x7f0a000b;

		public static final int acl_user_detail_outer_layout = 0x7f0a0006;

		public static final int action_button = 0x7f0a0037;

		public static final int base_icon_style = 0x7f0a002a;

		public static final int cmcc_welcome_text = 0x7f0a0038;

		public static final int contact_description_text = 0x7f0a001f;

		public static final int contact_description_text_gray = 0x7f0a0020;

		public static final int contact_dialog = 0x7f0a002c;

		public static final int contact_list_second_line_gray = 0x7f0a0015;

		public static final int contact_name = 0x7f0a0013;

		public static final int contact_name_gray = 0x7f0a0014;

		public static final int contact_option_menu = 0x7f0a0022;

		public static final int contact_sync_label_large = 0x7f0a001e;

		public static final int contact_text_middle = 0x7f0a001d;

		public static final int contact_text_middle_gray = 0x7f0a001c;

		public static final int contact_text_normal = 0x7f0a001a;

		public static final int contact_text_normal_gray = 0x7f0a001b;

		public static final int contact_text_small = 0x7f0a0018;

		public static final int contact_text_small_gray = 0x7f0a0019;

		public static final int contact_time_small = 0x7f0a0017;

		public static final int contact_title = 0x7f0a0021;

		public static final int contact_title_text_middle = 0x7f0a0016;

		public static final int customTheme = 0x7f0a003c;

		public static final int customWindowTitleBackground = 0x7f0a003b;

		public static final int dialog_radio_btn = 0x7f0a0030;

		public static final int dialog_textview = 0x7f0a002f;

		public static final int edit_item_undo_btn = 0x7f0a0025;

		public static final int log_item_text_style = 0x7f0a0036;

		public static final int main_layout = 0x7f0a0031;

		public static final int main_profile_icon = 0x7f0a0033;

		public static final int main_profile_lh = 0x7f0a0032;

		public static final int main_profile_select = 0x7f0a0034;

		public static final int main_screen_buttons_ls_style = 0x7f0a0035;

		public static final int no_sync_icon = 0x7f0a0039;

		public static final int no_sync_title_style = 0x7f0a003a;

		public static final int profile_item_edit_binding_text = 0x7f0a0024;

		public static final int profile_item_edit_text = 0x7f0a0023;

		public static final int request_item = 0x7f0a0026;

		public static final int sns_time = 0x7f0a0027;

		public static final int sync_dialog = 0x7f0a0011;

		public static final int title_bar_icon = 0x7f0a002b;
	}

	public static final class styleable {

		public static final int[] ContactListItemView = { 0x7f010001,
				0x7f010002 };

		public static final int ContactListItemView_contact_listDivider = 1;

		public static final int ContactListItemView_contact_listSelector = 0;
	}

	public static final class xml {

		public static final int account_configuration = 0x7f050000;

		public static final int account_debug_set_preference = 0x7f050001;

		public static final int account_syncadapter_contacts = 0x7f050002;

		public static final int contact_authenticator = 0x7f050003;

		public static final int contact_configuration = 0x7f050004;

		public static final int contact_contacts = 0x7f050005;

		public static final int contact_preferences = 0x7f050006;

		public static final int contact_settings = 0x7f050007;

		public static final int default_account_authenticator = 0x7f050008;

		public static final int default_account_preferences = 0x7f050009;
	}
}
