/*
 * The start, not a test: `mvn test -Dtest=Start` runs the app under Robolectric (Android's host
 * here), which has no GL thread and plays no video, so this does their part. The engine is
 * ShadowOrbitalRenderer, which prints each call.
 */
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import ch.selrovio.android.orbital.free.Orbital;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "0123456789abcdef");
		ActivityController<Orbital> controller = Robolectric.buildActivity(Orbital.class).setup();
		Orbital orbital = controller.get();
		ViewGroup content = orbital.findViewById(android.R.id.content);
		VideoView logo = (VideoView) content.getChildAt(0);
		System.out.println("logo: " + shadowOf(logo).getVideoURIString());
		// Android passes the finished MediaPlayer to onCompletion, but here the listener gets
		// null.
		shadowOf(logo).getOnCompletionListener().onCompletion(null);

		GLSurfaceView glView = (GLSurfaceView) content.getChildAt(0);
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(glView, "mRenderer");
		// Unlike a real GL context, this proxy ignores every GL call and returns null.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 800);
		for (int i = 0; i < 3; i++) {
			renderer.onDrawFrame(gl);
		}

		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < actions.length; i++) {
			long now = SystemClock.uptimeMillis();
			orbital.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 100 + 20 * i, 200, 0));
		}
		controller.pause().stop().destroy();
	}
}
