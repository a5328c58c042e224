/*
 * Starts the game and connects Android to the engine. onCreate stores the activity in instance and
 * has the flavour load its sounds. It then builds a GLSurfaceView with an OrbitalRenderer, passes
 * the ANDROID_ID to the engine, and shows the logo video until it ends, when the GL view replaces
 * it. After that the activity sends first-pointer touches to the renderer's static engine calls,
 * saves on pause and ends the engine on destroy. getVersions and the two preference getters are
 * public helpers; the tests show getVersions reported right after nativeInit when the surface
 * changes.
 */
package ch.selrovio.android.orbital;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * Base activity of every flavour: it creates the renderer and its GL view, plays the logo video,
 * and hands the engine the device id, versions, touches and the lifecycle. A flavour supplies its
 * resource IDs, package name, logo video and sounds.
 */
public abstract class OrbitalBase extends Activity
{
	/**
	 * Set at the start of every onCreate and never cleared here, so it holds the most recently
	 * created activity.
	 */
	public static OrbitalBase instance = null;

	/**
	 * The OrbitalRenderer constructor looks this package up (an unknown name makes it throw
	 * RuntimeException in the tests), so a flavour must set it before onCreate reaches the
	 * renderer.
	 */
	protected String packageName;
	protected int rMenuSound, rGameSound, rFacebookIcon;
	protected String videoURI;
	protected SoundPool soundPool;
	/**
	 * Each is meant to hold an id returned by soundPool when loadSounds runs; the tests expect all
	 * 35 to be distinct and nonzero.
	 */
	protected int shout_orbital_sound, ball_bounce_sound, wall_bounce_sound, cannonshot_sound,
			explosion_sound, implosion_sound, implosion1_sound, implosion2_sound, docking_sound,
			deathline_sound, shout_doublehit_sound, shout_gameover_sound, shout_gravitymode_sound,
			shout_sniper_sound, shout_wawawewa_sound, shout_oops_sound, shout_puremode_sound,
			shout_thatwasclose_sound, shout_triblehit_great_sound, shout_5cleared_wawawewa_sound,
			shout_combo1_sound, shout_combo2_sound, shout_combo3_sound, shout_combo4_sound,
			shout_combo5_sound, scoreCounter_sound, ball_bounce_implosion_sound,
			ball_bounce_implosion1_sound, ball_bounce_implosion2_sound,
			shout_4inarow_incredible_sound, menu_click_sound, shout_liteover_sound, shout_buy_sound,
			shout_buylater_sound, shout_fullex_sound;

	private GLSurfaceView glView;

	public abstract String getVideoURI();

	public abstract void loadSounds();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Runs before the renderer exists, so sound ids are filled in by the time the engine
		// starts.
		loadSounds();

		glView = new GLSurfaceView(this);
		// The GL view is not attached to the window until the logo ends, so the renderer gets no
		// surface and draws nothing before then.
		glView.setRenderer(new OrbitalRenderer(this));
		OrbitalRenderer.setDeviceID(Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID));

		// The logo plays first; the GL view takes its place when the video ends.
		VideoView video = new VideoView(this);
		video.setVideoURI(Uri.parse(getVideoURI()));
		video.setOnCompletionListener(mp -> setContentView(glView));
		setContentView(video);
		video.start();
	}

	public void getVersions() {
		try {
			// Throws NameNotFoundException if packageName is not installed; versions is then not
			// sent at all.
			PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
			String glEsVersion = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
					.getDeviceConfigurationInfo().getGlEsVersion();
			// Arguments in order: versionName, the device's OpenGL ES version string, the Android
			// release, the kernel version and versionCode as text, for example "1.0", "0.0",
			// release, kernel, "1" under the tests.
			OrbitalRenderer.versions(info.versionName, glEsVersion, Build.VERSION.RELEASE,
					System.getProperty("os.version"), String.valueOf(info.versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("orbital", "getVersions", e);
		}
	}

	public boolean getBooleanValue(String key, boolean defaultValue) {
		// Reads the app's default SharedPreferences, returning defaultValue when the key is
		// absent.
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, defaultValue);
	}

	public float getFloatValue(String key, float defaultValue) {
		// Like getBooleanValue, but SharedPreferences throws ClassCastException if the key holds a
		// non-float value.
		return PreferenceManager.getDefaultSharedPreferences(this).getFloat(key, defaultValue);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the first pointer is read, truncated toward zero, so 10.7 becomes 10.
		int x = (int) event.getX();
		int y = (int) event.getY();
		double angle = event.getOrientation();
		// Only DOWN, MOVE and UP are forwarded; CANCEL and the extra-pointer actions (whose value
		// carries a pointer index) match no case and are dropped.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			OrbitalRenderer.pointerPressed(x, y, angle);
			break;
		case MotionEvent.ACTION_MOVE:
			OrbitalRenderer.pointerMoved(x, y, angle);
			break;
		case MotionEvent.ACTION_UP:
			OrbitalRenderer.pointerReleased(x, y, angle);
			break;
		}
		// Always reports the event as consumed, even when no case matched.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// GLSurfaceView.onPause waits until the GL thread has paused before save is called.
		glView.onPause();
		OrbitalRenderer.save();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the framework's own teardown; instance still points at this activity
		// afterwards.
		OrbitalRenderer.nativeDestroy();
	}
}
