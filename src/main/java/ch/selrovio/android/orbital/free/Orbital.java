/*
 * Concrete OrbitalBase for the free package. The constructor fills the base fields with this
 * package's resource ids and package name. getVideoURI picks the muted or normal logo clip from
 * the stored sound settings. loadSounds registers each effect with a SoundPool. A static block
 * loads a second native library, logging a failure instead of throwing.
 */
package ch.selrovio.android.orbital.free;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import ch.selrovio.android.orbital.OrbitalBase;

public class Orbital extends OrbitalBase {
	/**
	 * packageName must equal the installed package, since OrbitalRenderer's constructor looks it
	 * up and throws if it is missing.
	 */
	public Orbital() {
		rMenuSound = R.raw.menu;
		rGameSound = R.raw.game;
		rFacebookIcon = R.drawable.facebook_icon;
		packageName = "ch.selrovio.android.orbital.free";		
	}

	@Override
	public String getVideoURI ()
	{
    	// Both settings default to sound enabled at volume 0.5 when nothing is stored.
    	boolean soundDisabled = getBooleanValue("Orbital_soundDisabled", false);	
    	float soundVol = getFloatValue("Orbital_soundVolume", 0.5f);
    	
    	// Disabled sound or a volume of 0.0 gives logo_mute, while the default 0.5 gives logo. The
    	// choice is also kept in the videoURI field.
    	if(soundDisabled || soundVol <= 0f) {
    		videoURI = "android.resource://ch.selrovio.android.orbital.free/raw/logo_mute";
    	}
    	else {
    		videoURI = "android.resource://ch.selrovio.android.orbital.free/raw/logo";
    	}
		
    	return videoURI;
	}
	
	@Override
	public void loadSounds()
	{
		// At most four streams play at once on the music stream; srcQuality 0 is the default.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// load returns a sound id right away while decoding goes on in the background, and every
		// effect here has priority 1.
		shout_orbital_sound = soundPool.load(this, R.raw.shout_orbital, 1);
		ball_bounce_sound = soundPool.load(this, R.raw.ball_bounce, 1);
		wall_bounce_sound = soundPool.load(this, R.raw.wall_bounce, 1);
		cannonshot_sound = soundPool.load(this, R.raw.cannonshot, 1);
		explosion_sound = soundPool.load(this, R.raw.explosion, 1);
		implosion_sound = soundPool.load(this, R.raw.implosion, 1);
		// The same implosion resource is loaded three times, giving three distinct ids, each
		// decoded separately; ball_bounce_implosion is handled the same way.
		implosion1_sound = soundPool.load(this, R.raw.implosion, 1);
		implosion2_sound = soundPool.load(this, R.raw.implosion, 1);
		docking_sound = soundPool.load(this, R.raw.docking, 1);
		deathline_sound = soundPool.load(this, R.raw.deathline, 1);
		shout_doublehit_sound = soundPool.load(this, R.raw.shout_doublehit, 1);
		shout_gameover_sound = soundPool.load(this, R.raw.shout_gameover, 1);
		shout_gravitymode_sound = soundPool.load(this, R.raw.shout_gravitymode, 1);
		shout_sniper_sound = soundPool.load(this, R.raw.shout_sniper, 1);
		shout_wawawewa_sound = soundPool.load(this, R.raw.shout_wawawewa, 1);
		shout_oops_sound = soundPool.load(this, R.raw.shout_oops, 1);
		shout_puremode_sound = soundPool.load(this, R.raw.shout_puremode, 1);
		shout_thatwasclose_sound = soundPool.load(this, R.raw.shout_thatwasclose, 1);
		shout_triblehit_great_sound = soundPool.load(this, R.raw.shout_triblehit_great, 1);
		shout_5cleared_wawawewa_sound = soundPool.load(this, R.raw.shout_5cleared_wawawewa, 1);
		shout_combo1_sound = soundPool.load(this, R.raw.shout_combo1, 1);
		shout_combo2_sound = soundPool.load(this, R.raw.shout_combo2, 1);
		shout_combo3_sound = soundPool.load(this, R.raw.shout_combo3, 1);
		shout_combo4_sound = soundPool.load(this, R.raw.shout_combo4, 1);
		shout_combo5_sound = soundPool.load(this, R.raw.shout_combo5, 1);
		scoreCounter_sound = soundPool.load(this, R.raw.score_counter, 1);
		ball_bounce_implosion_sound = soundPool.load(this, R.raw.ball_bounce_implosion, 1);
		ball_bounce_implosion1_sound = soundPool.load(this, R.raw.ball_bounce_implosion, 1);
		ball_bounce_implosion2_sound = soundPool.load(this, R.raw.ball_bounce_implosion, 1);
		shout_4inarow_incredible_sound = soundPool.load(this, R.raw.shout_4inarow_incredible, 1);	
		menu_click_sound = soundPool.load(this, R.raw.menu_click, 1);
		shout_liteover_sound = soundPool.load(this, R.raw.shout_liteover, 1);
		shout_buy_sound = soundPool.load(this, R.raw.shout_buy, 1);
		shout_buylater_sound = soundPool.load(this, R.raw.shout_buylater, 1);
		shout_fullex_sound = soundPool.load(this, R.raw.shout_fullex, 1);
	}

	static {
        // Runs once, when the class is first initialized.
        try {
            System.loadLibrary("ImmEmulatorJ");
        } catch (Throwable e) {
            System.out.println(e);
    		Log.e("orbital", "loadLibrary", e);
        }
    }
}
