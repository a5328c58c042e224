/*
 * Each native here only records a line in the static calls list and prints it, so nothing is
 * rendered or stored; the Resetter clears the list between tests, and within one test it keeps
 * every call in order.
 */
package ch.selrovio.android.orbital;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the native "orbital" engine, which cannot be had here: a Robolectric shadow of
 * OrbitalRenderer's natives. Each call is printed with its arguments and recorded in calls.
 */
@Implements(OrbitalRenderer.class)
public class ShadowOrbitalRenderer
{
	public static final List<String> calls = new ArrayList<>();

	@Resetter
	public static void reset() {
		calls.clear();
	}

	private static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		String line = call.append(')').toString();
		System.out.println("engine: " + line);
		calls.add(line);
	}

	@Implementation
	protected static void facebookDone(boolean app_request) { record("facebookDone", app_request); }

	@Implementation
	protected static void fbLoginSuccess(boolean complete, boolean success) {
		record("fbLoginSuccess", complete, success);
	}

	@Implementation
	protected static void nameChanged(String name) { record("nameChanged", name); }

	@Implementation
	protected static void save() { record("save"); }

	@Implementation
	protected static void pointerPressed(int x, int y, double angle) {
		record("pointerPressed", x, y, angle);
	}

	@Implementation
	protected static void pointerMoved(int x, int y, double angle) {
		record("pointerMoved", x, y, angle);
	}

	@Implementation
	protected static void pointerReleased(int x, int y, double angle) {
		record("pointerReleased", x, y, angle);
	}

	@Implementation
	protected static void nativeReloadTextures() { record("nativeReloadTextures"); }

	@Implementation
	protected static void gotUserInfo(String id) { record("gotUserInfo", id); }

	@Implementation
	protected static void gotUserInfoParsed(String name, String id) {
		record("gotUserInfoParsed", name, id);
	}

	@Implementation
	protected static void gotFacebookFriends(String friends) { record("gotFacebookFriends", friends); }

	@Implementation
	protected static void nativeDestroy() { record("nativeDestroy"); }

	@Implementation
	protected static void setDeviceID(String did) { record("setDeviceID", did); }

	@Implementation
	protected static void versions(String gv, String ev, String av, String lv, String build) {
		record("versions", gv, ev, av, lv, build);
	}

	@Implementation
	protected static void nativeInit(int width, int height, String filepath, String lang) {
		record("nativeInit", width, height, filepath, lang);
	}

	@Implementation
	protected static void nativeRender() { record("nativeRender"); }
}
