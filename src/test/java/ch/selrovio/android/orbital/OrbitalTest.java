/*
 * Robolectric tests of the free flavour Orbital, driving OrbitalBase and OrbitalRenderer. The
 * native engine calls are replaced by ShadowOrbitalRenderer, which appends each call as a string
 * such as "pointerPressed(10, 20, 0.5)" to a shared static list. The tests compare against that
 * list. Before each test an ANDROID_ID is seeded and the activity is taken through create, start
 * and resume. Tests that check an exact sequence clear the list first, because setup has already
 * recorded calls such as setDeviceID. Renderer callbacks are invoked directly with a GL proxy,
 * since no GL thread runs here.
 */
package ch.selrovio.android.orbital;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import ch.selrovio.android.orbital.free.Orbital;
import ch.selrovio.android.orbital.free.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrbitalTest
{
	/**
	 * Every method returns null, so a GL call whose return type is primitive would throw
	 * NullPointerException on unboxing.
	 */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
	private final List<String> calls = ShadowOrbitalRenderer.calls;
	private ActivityController<Orbital> controller;
	private Orbital orbital;

	@Before
	public void start() {
		// Must precede setup, because onCreate reads ANDROID_ID and passes it to setDeviceID.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "d3v1ce");
		controller = Robolectric.buildActivity(Orbital.class).setup();
		orbital = controller.get();
	}

	private View content() {
		// Child 0 of the content frame is whatever setContentView last installed: the VideoView
		// first, the GLSurfaceView after completion.
		return ((ViewGroup) orbital.findViewById(android.R.id.content)).getChildAt(0);
	}

	private OrbitalRenderer renderer() {
		// Reaches the renderer through OrbitalBase's private glView and GLSurfaceView's private
		// mRenderer field, so it depends on both names.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(orbital, "glView"), "mRenderer");
	}

	private String last() {
		return calls.get(calls.size() - 1);
	}

	@Test
	public void startPlaysLogoThenShowsGame() {
		assertSame(orbital, OrbitalBase.instance);
		// contains rather than last(), since more calls may follow setDeviceID during setup.
		assertTrue(calls.contains("setDeviceID(d3v1ce)"));
		VideoView logo = (VideoView) content();
		assertEquals("android.resource://ch.selrovio.android.orbital.free/raw/logo",
				shadowOf(logo).getVideoURIString());
		// Fires the completion listener by hand, because no video actually plays here.
		shadowOf(logo).getOnCompletionListener().onCompletion(null);
		assertTrue(content() instanceof GLSurfaceView);
	}

	@Test
	public void assetsCopiedAndLangAlwaysRewritten() throws Exception {
		File data = orbital.getDir("Data", Context.MODE_PRIVATE);
		File lang = new File(data, "lang.dat");
		// The renderer built in onCreate has already copied lang.dat into the app's "Data"
		// directory and created the file named "1.0".
		byte[] asset = orbital.getAssets().open("lang.dat").readAllBytes();
		assertArrayEquals(asset, Files.readAllBytes(lang.toPath()));
		assertTrue(new File(data, "1.0").exists());
		Files.write(lang.toPath(), "changed".getBytes());
		// Building another renderer must restore the asset bytes even though lang.dat already
		// exists with other content.
		new OrbitalRenderer(orbital);
		assertArrayEquals(asset, Files.readAllBytes(lang.toPath()));
	}

	@Test
	public void rendererNeedsInstalledPackage() {
		// The renderer constructor's package lookup then fails and surfaces as a RuntimeException.
		orbital.packageName = "ch.selrovio.android.orbital.missing";
		assertThrows(RuntimeException.class, () -> new OrbitalRenderer(orbital));
	}

	@Test
	public void surfaceChangeInitsEngineThenVersions() {
		calls.clear();
		renderer().onSurfaceChanged(GL, 320, 480);
		// nativeInit gets the size, the Data directory path and "EN". It is followed by versions:
		// versionName 1.0, the GL ES string 0.0 reported here, the Android release, os.version and
		// versionCode 1.
		assertEquals(List.of("nativeInit(320, 480, " + orbital.getDir("Data", Context.MODE_PRIVATE) + ", EN)",
				"versions(1.0, 0.0, " + Build.VERSION.RELEASE + ", " + System.getProperty("os.version")
						+ ", 1)"), calls);
	}

	@Test
	public void frameRendersEngine() {
		renderer().onDrawFrame(GL);
		assertEquals("nativeRender()", last());
	}

	@Test
	public void logoMutedWhenSoundOffOrSilent() {
		String logo = "android.resource://ch.selrovio.android.orbital.free/raw/logo";
		assertEquals(logo, orbital.getVideoURI());
		// Sound disabled: "_mute" is appended to the logo URI.
		PreferenceManager.getDefaultSharedPreferences(orbital).edit()
				.putBoolean("Orbital_soundDisabled", true).commit();
		assertEquals(logo + "_mute", orbital.getVideoURI());
		// Sound enabled but volume 0 also selects the muted logo.
		PreferenceManager.getDefaultSharedPreferences(orbital).edit()
				.putBoolean("Orbital_soundDisabled", false).putFloat("Orbital_soundVolume", 0f).commit();
		assertEquals(logo + "_mute", orbital.getVideoURI());
	}

	@Test
	public void soundsLoadedIntoPool() throws Exception {
		assertNotNull(orbital.soundPool);
		Set<Integer> ids = new HashSet<>();
		// Collects every OrbitalBase field ending in "_sound" (soundPool and rMenuSound do not
		// match); 35 distinct nonzero values mean each load gave its own id.
		for (Field f : OrbitalBase.class.getDeclaredFields()) {
			if (f.getName().endsWith("_sound")) {
				ids.add(f.getInt(orbital));
			}
		}
		assertEquals(35, ids.size());
		assertFalse(ids.contains(0));
	}

	@Test
	public void rawIdsResolveToTheirNames() throws Exception {
		for (Field f : R.raw.class.getFields()) {
			// Robolectric's instrumentation adds a field of its own.
			if (f.getType() == int.class)
				assertEquals(f.getName(), orbital.getResources().getResourceEntryName(f.getInt(null)));
		}
	}

	private void touch(int action, int x, int y) {
		MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.x = x;
		coords.y = y;
		coords.orientation = 0.5f;
		// One pointer with orientation 0.5. No view consumes the event, so dispatchTouchEvent
		// reaches OrbitalBase.onTouchEvent.
		orbital.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1,
				new MotionEvent.PointerProperties[] {pointer}, new MotionEvent.PointerCoords[] {coords},
				0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchesReachEngine() {
		calls.clear();
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_MOVE, 15, 25);
		touch(MotionEvent.ACTION_UP, 17, 27);
		// The float 0.5f widened to double still prints as 0.5.
		assertEquals(List.of("pointerPressed(10, 20, 0.5)", "pointerMoved(15, 25, 0.5)",
				"pointerReleased(17, 27, 0.5)"), calls);
	}

	@Test
	public void pauseSavesAndDestroyEndsEngine() {
		// pause runs onPause, so save is the last engine call.
		controller.pause();
		assertEquals("save()", last());
		// An activity must be stopped before it is destroyed; onDestroy then records nativeDestroy
		// last.
		controller.stop().destroy();
		assertEquals("nativeDestroy()", last());
	}
}
