/*
 * Bridges GLSurfaceView render callbacks to the native library "orbital". Construction checks that
 * the package named by OrbitalBase.instance exists, then copies the app's bundled assets into the
 * private "Data" directory. When the surface changes, onSurfaceChanged passes the size, that
 * directory's path and the language code to nativeInit. After that, each frame goes to
 * nativeRender. The static block loads the library when the class is initialized. If loading
 * fails, it is only logged, and the first native call will then throw UnsatisfiedLinkError.
 */
package ch.selrovio.android.orbital;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OrbitalRenderer implements GLSurfaceView.Renderer
{
	public Context context = null;
	boolean inited = false;

	/**
	 * Needs OrbitalBase.instance to be set beforehand, or reading packageName throws
	 * NullPointerException.
	 */
	public OrbitalRenderer(Context _context) {
		this.context = _context;
		
		PackageManager packMgmr = this.context.getPackageManager();
		try {
			packMgmr.getApplicationInfo(
					OrbitalBase.instance.packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e("orbital", "AnnasRenderer", e);
			// Aborts construction, so no renderer exists without its assets.
			throw new RuntimeException("Unable to locate assets, aborting...");
		}

		// Runs on the constructing thread, before any surface callback, so the files are in place
		// when nativeInit reads resPath.
		copyFiles();

	}

	@Override
	public void onDrawFrame(GL10 gl) {
		nativeRender();
		
		// Requests a garbage collection after every native frame.
		System.gc();
		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		
		// The same directory copyFiles fills; getDir creates it if absent.
		String resPath = context.getDir("Data", Context.MODE_PRIVATE).getAbsolutePath();
		
		Log.i("Orbital", "surface created");
		
		String lang = Locale.getDefault().getLanguage().toUpperCase();
		// Runs on every surface change, such as a rotation, not only the first.
		nativeInit(width, height, resPath, lang);
		
		OrbitalBase.instance.getVersions();
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		Log.i("Orbital", "onSurfaceCreated done");
	}
	
	public void copyFiles() {
		// Copy all assets into the app's Data directory; a missing version marker forces a full copy
		try {
			// If the package lookup fails, this fallback becomes the marker's name.
			String appVersion = "n.n.n";
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

				appVersion = info.versionName;
			}catch(PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			AssetManager am = context.getAssets();
			// Lists only top-level asset names, so nested folders are not walked.
			String[] paths = am.list("");
			boolean checkifexist = false;
			File destPath = context.getDir("Data", Context.MODE_PRIVATE);
			// For versionName "1.2.0" the marker is Data/1.2.0. Its presence means a copy loop has
			// already run for this version.
			File versionMarker = new File (destPath, appVersion);
			
			if (versionMarker.exists()) {
				checkifexist = true;
			}

			for (int i = 0; i < paths.length; i++) {

				try {
					File f = new File(destPath, paths[i]);

					// Copies when there is no marker or no destination file. lang.dat is rewritten
					// on every start even when both exist.
					if (!checkifexist || !f.exists() || paths[i].equals("lang.dat")) {	
						// The output stream opens first, so the destination is truncated even when
						// am.open fails, which is why the catch deletes it.
						try (FileOutputStream fos = new FileOutputStream(f); InputStream is = am.open(paths[i])) {
							byte[] buffer = new byte[256];

							while (true) {
								// read returns -1 at end of stream. Anything else is the byte
								// count written below.
								int numread = is.read(buffer);
								if (numread < 0) {
									break;
								}
								fos.write(buffer, 0, numread);
							}
						} catch (IOException e) {
							f.delete();
							throw e;
						}

					}
				} catch (Exception e) {
					// A failing asset is logged and skipped, and the loop goes on with the rest. Its
					// partial file is deleted, so a later start copies it again.
					e.printStackTrace();
					Log.e("orbital", "copyFiles", e);
				}
			}
			
			// The marker is written even when some assets failed. createNewFile does nothing if
			// the marker exists.
			versionMarker.createNewFile();
			
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("orbital", "copyFiles 2", e);
		}
	}

	public static native void facebookDone(boolean app_request);
	public static native void fbLoginSuccess(boolean complete, boolean success);
	public static native void nameChanged(String name);
	public static native void save();
	/**
	 * Pointer events carry screen coordinates and an angle into the native side.
	 */
	public static native void pointerPressed(int x, int y, double angle);
	public static native void pointerMoved(int x, int y, double angle);
	public static native void pointerReleased(int x, int y, double angle);
	public static native void nativeReloadTextures();
	public static native void gotUserInfo(String id);
	public static native void gotUserInfoParsed(String name, String id);
	public static native void gotFacebookFriends(String friends);
	public static native void nativeDestroy();
	public static native void setDeviceID(String did);
	public static native void versions(String gv, String ev, String av, String lv, String build);
	
	private static native void nativeInit(int width, int height, String filepath, String lang);
	private static native void nativeRender();
	
	public static String downloadedTexturePath = null;

	static {
        // Runs once, when the class is first initialized, before any native method can be called.
        try {
            System.loadLibrary("orbital");
        } catch (Throwable e) {
            System.out.println(e);
    		Log.e("orbital", "loadLibrary", e);
        }
    }
}
