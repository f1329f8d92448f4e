package net.duohuo.dhroid;

public final class R {
    public static final class attr {
        public static final int progressIndeterminate = 0x7f010000;
        public static final int barColor = 0x7f010001;
        public static final int rimColor = 0x7f010002;
        public static final int rimWidth = 0x7f010003;
        public static final int spinSpeed = 0x7f010004;
        public static final int barSpinCycleTime = 0x7f010005;
        public static final int circleRadius = 0x7f010006;
        public static final int fillRadius = 0x7f010007;
        public static final int barWidth = 0x7f010008;
        public static final int linearProgress = 0x7f010009;
    }
    public static final class drawable {
        public static final int anim_loading = 0x7f020007;
        public static final int circle_shape = 0x7f02001a;
        public static final int ic_launcher = 0x7f020057;
        public static final int mediacontroller_bg = 0x7f02008b;
        public static final int mediacontroller_pause01 = 0x7f02008c;
        public static final int mediacontroller_pause02 = 0x7f02008d;
        public static final int mediacontroller_pause_button = 0x7f02008e;
        public static final int mediacontroller_play01 = 0x7f02008f;
        public static final int mediacontroller_play02 = 0x7f020090;
        public static final int mediacontroller_play_button = 0x7f020091;
        public static final int mediacontroller_seekbar = 0x7f020092;
        public static final int mediacontroller_seekbar01 = 0x7f020093;
        public static final int mediacontroller_seekbar02 = 0x7f020094;
        public static final int mediacontroller_seekbar_thumb = 0x7f020095;
        public static final int spinner_48_inner_holo = 0x7f0200ed;
    }
    public static final class id {
        public static final int pb = 0x7f0b0115;
        public static final int tv_msg = 0x7f0b0116;
        public static final int mediacontroller_play_pause = 0x7f0b015b;
        public static final int mediacontroller_time_current = 0x7f0b015c;
        public static final int mediacontroller_seekbar = 0x7f0b015e;
        public static final int mediacontroller_time_total = 0x7f0b015d;
        public static final int mediacontroller_file_name = 0x7f0b015f;
    }
    public static final class layout {
        public static final int mediacontroller = 0x7f03003d;
        public static final int dialog_load = 0x7f030022;
    }
    public static final class string {
        public static final int vitamio_name = 0x7f060000;
        public static final int vitamio_init_decoders = 0x7f060001;
        public static final int vitamio_videoview_error_title = 0x7f060002;
        public static final int vitamio_videoview_error_text_invalid_progressive_playback = 0x7f060003;
        public static final int vitamio_videoview_error_text_unknown = 0x7f060004;
        public static final int vitamio_videoview_error_button = 0x7f060005;
        public static final int mediacontroller_play_pause = 0x7f060006;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
        public static final int myDialog = 0x7f070002;
        public static final int MediaController_SeekBar = 0x7f070003;
        public static final int MediaController_Text = 0x7f070004;
    }
    public static final class styleable {
        public static final int[] ProgressWheel = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009
        };
        /** Offset of {@link net.duohuo.dhroid.R.attr#barColor} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_barColor = 1;
        /** Offset of {@link net.duohuo.dhroid.R.attr#progressIndeterminate} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_progressIndeterminate = 0;
        /** Offset of {@link net.duohuo.dhroid.R.attr#rimColor} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_rimColor = 2;
        /** Offset of {@link net.duohuo.dhroid.R.attr#rimWidth} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_rimWidth = 3;
        /** Offset of {@link net.duohuo.dhroid.R.attr#spinSpeed} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_spinSpeed = 4;
        /** Offset of {@link net.duohuo.dhroid.R.attr#barSpinCycleTime} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_barSpinCycleTime = 5;
        /** Offset of {@link net.duohuo.dhroid.R.attr#circleRadius} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_circleRadius = 6;
        /** Offset of {@link net.duohuo.dhroid.R.attr#fillRadius} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_fillRadius = 7;
        /** Offset of {@link net.duohuo.dhroid.R.attr#barWidth} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_barWidth = 8;
        /** Offset of {@link net.duohuo.dhroid.R.attr#linearProgress} in {@link #ProgressWheel}. */
        public static final int ProgressWheel_linearProgress = 9;
    };
}
