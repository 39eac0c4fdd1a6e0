package cc.torrator.esc2011;

public final class R
{
	public final static class style
	{
		public final static int Theme_Titanium = 2130968576;
	}

	public final static class layout
	{
		public final static int titanium_tabgroup = 2130903040;
	}

	public final static class drawable
	{
		public final static int appicon = 2130837504;
		public final static int background = 2130837505;

		public final static int bot_briefcase_bdd656f6a1 = 2130837506;
		public final static int bot_briefcase_selected_2f68cf6981 = 2130837507;
		public final static int bot_floorplan_bc73f44efd = 2130837508;
		public final static int bot_floorplan_selected_0a62d0fe40 = 2130837509;
		public final static int bot_help_793c57e447 = 2130837510;
		public final static int bot_help_selected_bf3d2deb25 = 2130837511;
		public final static int bot_home_bdb7f77fd2 = 2130837512;
		public final static int bot_home_selected_dd44aa9d9b = 2130837513;
		public final static int bot_myprogramme_4d41248520 = 2130837514;
		public final static int bot_myprogramme_selected_4da99c32c0 = 2130837515;
		public final static int bot_search_77ac12c6bf = 2130837516;
		public final static int bot_search_selected_156c3a4184 = 2130837517;
		public final static int bot_topics_768a3b7486 = 2130837518;
		public final static int bot_topics_selected_9366edd182 = 2130837519;

		public final static int facebook_icon = 2130837520;
		public final static int facebook_login = 2130837521;
		public final static int facebook_login_down = 2130837522;
		public final static int facebook_login_wide = 2130837523;
		public final static int facebook_login_wide_down = 2130837524;
		public final static int facebook_logout = 2130837525;
		public final static int facebook_logout_down = 2130837526;
		public final static int homemenu_esc_banner_73d8c7dddd = 2130837527;
		public final static int homemenu_iroko_banner_4e207bf22b = 2130837528;
		public final static int icon_cc35d4b8e7 = 2130837529;
		public final static int main_days_06c7885568 = 2130837530;
		public final static int main_generalinfo_cbe9610157 = 2130837531;
		public final static int main_help_9460d744b7 = 2130837532;
		public final static int main_industry_4bab37a075 = 2130837533;
		public final static int main_map_e9c601b503 = 2130837534;
		public final static int main_mybriefcase_1c8f4b20a2 = 2130837535;
		public final static int main_myprogramme_0ee72e26b0 = 2130837536;
		public final static int main_search_4aa5681512 = 2130837537;
		public final static int main_sessiontypes_a4dc1177a5 = 2130837538;
		public final static int main_topics_1a63958e84 = 2130837539;
		public final static int mappointer_22f9fb38ff = 2130837540;
		public final static int mappointeripad_b964871279 = 2130837541;

		public final static int small_add_d702c0e341 = 2130837542;
		public final static int small_add_section_cbd54b6afd = 2130837543;
		public final static int small_arrow_300cac9f7d = 2130837544;
		public final static int small_attachment_ed86806914 = 2130837545;
		public final static int small_attachment_section_9984a5f4cb = 2130837546;
		public final static int small_day10_586f8674b0 = 2130837547;
		public final static int small_day10_section_3401a6ccf7 = 2130837548;
		public final static int small_day11_b6d0171c1d = 2130837549;
		public final static int small_day11_section_6aa02ab1f8 = 2130837550;
		public final static int small_day12_ca4373f735 = 2130837551;
		public final static int small_day12_section_3a78ee082d = 2130837552;
		public final static int small_day13_5690534412 = 2130837553;
		public final static int small_day13_section_9534a08050 = 2130837554;
		public final static int small_day14_8534c06afc = 2130837555;
		public final static int small_day14_section_ed5adebf03 = 2130837556;
		public final static int small_day15_de05310bc9 = 2130837557;
		public final static int small_day15_section_da3b6d9c80 = 2130837558;
		public final static int small_day16_c4ebb3dafc = 2130837559;
		public final static int small_day16_section_4c2d0d0b54 = 2130837560;
		public final static int small_day17_f2e29e15d8 = 2130837561;
		public final static int small_day17_section_13d5392a00 = 2130837562;
		public final static int small_day18_9f4ae99be4 = 2130837563;
		public final static int small_day18_section_6d91bbcb05 = 2130837564;
		public final static int small_day19_71a721ffe5 = 2130837565;
		public final static int small_day19_section_c9cc1df4b0 = 2130837566;
		public final static int small_day1_bb52a19364 = 2130837567;
		public final static int small_day1_section_7e9751f516 = 2130837568;
		public final static int small_day20_3878c85faa = 2130837569;
		public final static int small_day20_section_651e50b16f = 2130837570;
		public final static int small_day21_119aa62d11 = 2130837571;
		public final static int small_day21_section_9d2473ddc6 = 2130837572;
		public final static int small_day22_1387043a5c = 2130837573;
		public final static int small_day22_section_adbf0c32d5 = 2130837574;
		public final static int small_day23_22a7831934 = 2130837575;
		public final static int small_day23_section_e36c8edf81 = 2130837576;
		public final static int small_day24_1d30567511 = 2130837577;
		public final static int small_day24_section_0be5e6f68a = 2130837578;
		public final static int small_day25_da43e167f3 = 2130837579;
		public final static int small_day25_section_9d2703701e = 2130837580;
		public final static int small_day26_8c90c6b4e3 = 2130837581;
		public final static int small_day26_section_8204913de5 = 2130837582;
		public final static int small_day27_e6c55f9bba = 2130837583;
		public final static int small_day27_section_b7386bc3d9 = 2130837584;
		public final static int small_day28_25494c2144 = 2130837585;
		public final static int small_day28_section_d53efc0f98 = 2130837586;
		public final static int small_day29_247ea22078 = 2130837587;
		public final static int small_day29_section_b595e4e17a = 2130837588;
		public final static int small_day2_7711449be4 = 2130837589;
		public final static int small_day2_section_a69073e992 = 2130837590;
		public final static int small_day30_6f92df1e47 = 2130837591;
		public final static int small_day30_section_edf098a834 = 2130837592;
		public final static int small_day31_00c4157d8f = 2130837593;
		public final static int small_day31_section_2a40c07bf9 = 2130837594;
		public final static int small_day3_364c0acaf2 = 2130837595;
		public final static int small_day3_section_4ec571c5fb = 2130837596;
		public final static int small_day4_ce47ef9cb6 = 2130837597;
		public final static int small_day4_section_b1054194b6 = 2130837598;
		public final static int small_day5_17d868e250 = 2130837599;
		public final static int small_day5_section_3b2932efd5 = 2130837600;
		public final static int small_day6_ba50e0755b = 2130837601;
		public final static int small_day6_section_59256776f5 = 2130837602;
		public final static int small_day7_3d1a140ee9 = 2130837603;
		public final static int small_day7_section_851341ebc8 = 2130837604;
		public final static int small_day8_1578d75cb5 = 2130837605;
		public final static int small_day8_section_54f47d6c5a = 2130837606;
		public final static int small_day9_54c0cdfa69 = 2130837607;
		public final static int small_day9_section_37ed883798 = 2130837608;
		public final static int small_day_70dc491690 = 2130837609;
		public final static int small_day_section_a8c5e17553 = 2130837610;
		public final static int small_edit_c7cc4d9c99 = 2130837611;
		public final static int small_exhibitor_41480825f1 = 2130837612;
		public final static int small_exhibitor_section_5ca7964382 = 2130837613;
		public final static int small_group_closed_136e782f0e = 2130837614;
		public final static int small_group_open_78ab0d08d1 = 2130837615;
		public final static int small_info_5f0ccd8294 = 2130837616;
		public final static int small_info_section_f80f8f004f = 2130837617;
		public final static int small_institution_289fb4257f = 2130837618;
		public final static int small_institution_section_995cec6efc = 2130837619;
		public final static int small_isfavorite_b4a5dec007 = 2130837620;
		public final static int small_isnotfavorite_6461f47094 = 2130837621;
		public final static int small_isrecommended_ac90329089 = 2130837622;
		public final static int small_map_07ca7a7f52 = 2130837623;
		public final static int small_myprogramme_dca32c6db2 = 2130837624;
		public final static int small_myprogramme_section_6fbe871626 = 2130837625;
		public final static int small_note_d4e84ad295 = 2130837626;
		public final static int small_note_section_813c051326 = 2130837627;
		public final static int small_person_e4f51bf744 = 2130837628;
		public final static int small_person_section_a9d9bd6614 = 2130837629;
		public final static int small_place_9319ce1a08 = 2130837630;
		public final static int small_place_section_9f330a7b5c = 2130837631;
		public final static int small_presentation_2d732527fb = 2130837632;
		public final static int small_presentation_section_2c4d0f9c36 = 2130837633;
		public final static int small_remove_92e0471a72 = 2130837634;
		public final static int small_remove_section_c526b6307f = 2130837635;
		public final static int small_session_ae07d4ca0a = 2130837636;
		public final static int small_session_section_10c671f55c = 2130837637;
		public final static int small_share_section_1e87a2d10f = 2130837638;
		public final static int small_shareviaemail_14cbf601c1 = 2130837639;
		public final static int small_shareviafacebook_75fae4f73f = 2130837640;
		public final static int small_shareviatwitter_d3ab39b696 = 2130837641;
		public final static int small_sponsor_80a5f95e0c = 2130837642;
		public final static int small_sponsor_section_7e164401c9 = 2130837643;
		public final static int small_tag_7a9234727b = 2130837644;
		public final static int small_tag_section_1678cbb3f8 = 2130837645;
		public final static int small_time_156396e4d1 = 2130837646;
		public final static int small_time_section_3bc5ca9140 = 2130837647;
		public final static int small_topic_91b5332e9e = 2130837648;
		public final static int small_topic_section_69fea6c15e = 2130837649;
		public final static int small_type_63a3eff1d3 = 2130837650;
		public final static int small_type_section_aa59cbabea = 2130837651;
		public final static int small_web_1eddadb4ba = 2130837652;
		public final static int small_web_section_ee59bc31dd = 2130837653;
						
		public final static int top_1_c7efc2b0a4 = 2130837654;
		public final static int top_2_ea3d2a6575 = 2130837655;
		public final static int top_3_0fccd8cee0 = 2130837656;
		public final static int top_4_4c1ad812f7 = 2130837657;
		public final static int top_5_5ce725cebc = 2130837658;
		public final static int top_isfavorite_fdaec7bd8c = 2130837659;
		public final static int top_isnotfavorite_34e6d9dbdb = 2130837660;
		public final static int top_minus_8eb02fa7d5 = 2130837661;
		public final static int top_plus_18ed26050d = 2130837662;
		
	}

	public final static class attr
	{
	}
}
