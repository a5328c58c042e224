package ch.selrovio.android.orbital.free;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
