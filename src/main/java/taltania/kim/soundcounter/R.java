package taltania.kim.soundcounter;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int test_device_id_array = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static final int accentColor = 2131099673;
        public static final int black = 2131099682;
        public static final int blue = 2131099683;
        public static final int divider = 2131099754;
        public static final int ic_launcher_background = 2131099761;
        public static final int icons = 2131099762;
        public static final int primaryColor = 2131100231;
        public static final int primaryDarkColor = 2131100232;
        public static final int primaryLightColor = 2131100233;
        public static final int primaryTextColor = 2131100234;
        public static final int red = 2131100244;
        public static final int secondaryTextColor = 2131100247;
        public static final int white = 2131100263;

        private color() {
        }
    }

    public static final class drawable {
        public static final int custom_ripple = 2131230837;
        public static final int ic_launcher_background = 2131230847;
        public static final int ic_launcher_foreground = 2131230848;
        public static final int ic_pause = 2131230856;
        public static final int ic_play_arrow = 2131230857;
        public static final int ic_stop = 2131230858;
        public static final int seek_bar_thumb = 2131230900;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adView = 2131296326;
        public static final int pauseButton = 2131296593;
        public static final int playButton = 2131296597;
        public static final int seekBarBasisAmplitude = 2131296632;
        public static final int stopButton = 2131296670;
        public static final int textViewBasisAmplitude = 2131296700;
        public static final int textViewCounter = 2131296701;
        public static final int textViewStatus = 2131296702;
        public static final int visualizerView = 2131296741;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131492892;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_foreground = 2131623937;
        public static final int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int ad_app_id = 2131755035;
        public static final int ad_unit_id = 2131755036;
        public static final int app_name = 2131755038;
        public static final int listening = 2131755072;
        public static final int pause = 2131755166;
        public static final int paused = 2131755167;
        public static final int sensibility = 2131755176;
        public static final int start = 2131755177;
        public static final int stop = 2131755179;
        public static final int stopped = 2131755180;
        public static final int version_name = 2131755181;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_SoundCounter = 2131821118;

        private style() {
        }
    }
}
