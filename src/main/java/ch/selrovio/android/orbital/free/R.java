package ch.selrovio.android.orbital.free;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int facebook_icon = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int icon = 0x7f020002;
    }
    public static final class layout {
        public static final int main = 0x7f030000;
    }
    public static final class raw {
        public static final int ball_bounce = 0x7f040000;
        public static final int ball_bounce_implosion = 0x7f040001;
        public static final int ballbounce_implosion = 0x7f040002;
        public static final int blowup = 0x7f040003;
        public static final int cannonshot = 0x7f040004;
        public static final int deathline = 0x7f040005;
        public static final int docking = 0x7f040006;
        public static final int explosion = 0x7f040007;
        public static final int game = 0x7f040008;
        public static final int implosion = 0x7f040009;
        public static final int logo = 0x7f04000a;
        public static final int logo_mute = 0x7f04000b;
        public static final int menu = 0x7f04000c;
        public static final int menu_click = 0x7f04000d;
        public static final int score_counter = 0x7f04000e;
        public static final int shout_4inarow_incredible = 0x7f04000f;
        public static final int shout_5cleared_wawawewa = 0x7f040010;
        public static final int shout_buy = 0x7f040011;
        public static final int shout_buylater = 0x7f040012;
        public static final int shout_combo1 = 0x7f040013;
        public static final int shout_combo2 = 0x7f040014;
        public static final int shout_combo3 = 0x7f040015;
        public static final int shout_combo4 = 0x7f040016;
        public static final int shout_combo5 = 0x7f040017;
        public static final int shout_doublehit = 0x7f040018;
        public static final int shout_fullex = 0x7f040019;
        public static final int shout_gameover = 0x7f04001a;
        public static final int shout_gravitymode = 0x7f04001b;
        public static final int shout_liteover = 0x7f04001c;
        public static final int shout_oneshotkill = 0x7f04001d;
        public static final int shout_oops = 0x7f04001e;
        public static final int shout_orbital = 0x7f04001f;
        public static final int shout_puremode = 0x7f040020;
        public static final int shout_sniper = 0x7f040021;
        public static final int shout_thatwasclose = 0x7f040022;
        public static final int shout_triblehit_great = 0x7f040023;
        public static final int shout_wawawewa = 0x7f040024;
        public static final int volleyball_bounce = 0x7f040025;
        public static final int wall_bounce = 0x7f040026;
    }
    public static final class string {
        public static final int app_name = 0x7f050001;
        public static final int hello = 0x7f050000;
    }
}
