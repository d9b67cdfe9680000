/*
 * Holds int constants only, grouped by kind into three nested final classes for colors, layouts
 * and views, so code can use each value by name instead of by number. No methods read or change
 * them. Each field is a static final int with a constant initializer, so Java copies its value
 * into every class that uses it at compile time, and a changed value reaches those classes only
 * after they are recompiled.
 */
package com.lanvaria.atoz.indexer;

public final class AppResources {
    /**
     * Color constants, listed so that names sort in the same order as the values rise: colorAccent
     * is below colorPrimary, which is below colorPrimaryDark.
     */
    public static final class ColorIds {

        public static final int colorAccent = 2131034154;
        public static final int colorPrimary = 2131034155;
        public static final int colorPrimaryDark = 2131034156;
        public static final int notification_action_color_filter = 2131034202;
        public static final int notification_icon_bg_color = 2131034203;
        public static final int ripple_material_light = 2131034214;
        public static final int secondary_text_default_material_light = 2131034216;
        public static final int white = 2131034227;
    }

    /**
     * Layout constants. Every value here differs from those in the other two groups, because each
     * group sits in its own numeric range, so equal numbers never come from two different kinds.
     */
    public static final class LayoutIds {

        public static final int alphabet_indexer_view = 2131361822;
        public static final int alphabet_list_layout = 2131361823;
        public static final int notification_action = 2131361840;
        public static final int notification_action_tombstone = 2131361841;
        public static final int notification_template_custom_big = 2131361848;
        public static final int notification_template_icon_group = 2131361849;
        public static final int notification_template_part_chronometer = 2131361853;
        public static final int notification_template_part_time = 2131361854;
    }

    /**
     * View constants. LinearMainHolder sorts first because uppercase letters come before lowercase
     * ones in character order, and the values still rise down the list.
     */
    public static final class ViewIds {

        public static final int LinearMainHolder = 2131230723;
        public static final int action_container = 2131230736;
        public static final int action_divider = 2131230738;
        public static final int action_image = 2131230739;
        public static final int action_text = 2131230747;
        public static final int actions = 2131230748;
        public static final int async = 2131230760;
        public static final int blocking = 2131230763;
        public static final int chronometer = 2131230773;
        public static final int forever = 2131230807;
        public static final int icon = 2131230813;
        public static final int icon_group = 2131230814;
        public static final int info = 2131230818;
        public static final int italic = 2131230819;
        public static final int item_touch_helper_previous_elevation = 2131230820;
        public static final int line1 = 2131230824;
        public static final int line3 = 2131230825;
        public static final int normal = 2131230839;
        public static final int notification_background = 2131230840;
        public static final int notification_main_column = 2131230841;
        public static final int notification_main_column_container = 2131230842;
        public static final int recyclerView = 2131230851;
        public static final int right_icon = 2131230854;
        public static final int right_side = 2131230855;
        public static final int tag_transition_group = 2131230895;
        public static final int text = 2131230896;
        public static final int text2 = 2131230897;
        public static final int time = 2131230913;
        public static final int title = 2131230914;

    }
}
