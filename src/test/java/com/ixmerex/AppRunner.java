/*
 * Extends the Robolectric runner in two ways. An interceptor rewrites System.exit calls in
 * instrumented classes so they throw a SecurityException whose message starts with EXIT and
 * carries the status, which lets a test observe an exit. The four empty shadow classes replace the
 * default shadows for ActivityGroup, TabActivity, TabHost and TabSpec; having no method bodies,
 * they let the framework's own code run. They take effect only when a test lists them in its
 * @Config shadows.
 */
package com.ixmerex;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Runs the app's own classes under Robolectric as its host: System.exit in them throws
 * {@link #EXIT} instead of ending the test JVM, and the shadows below let the real TabHost and
 * LocalActivityManager start the tab activities.
 */
public class AppRunner extends RobolectricTestRunner {
	public static final String EXIT = "System.exit";

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Collection<Interceptor> findInterceptors() {
		// Copies the default interceptors so the built-in ones keep working and the exit one is
		// added on top.
		Collection<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
		interceptors.add(new ExitInterceptor());
		return interceptors;
	}

	public static class ExitInterceptor extends Interceptor {
		public ExitInterceptor() {
			super(new MethodRef(System.class, "exit"));
		}

		static void exit(int status) {
			// For example, exit(1) throws with the message System.exit(1).
			throw new SecurityException(EXIT + "(" + status + ")");
		}

		/**
		 * Both handle and getMethodHandle route to exit, covering both ways an intercepted call
		 * may be dispatched.
		 */
		@Override
		public Function<Object, Object> handle(MethodSignature signature) {
			return (theClass, value, params) -> {
				exit((Integer) params[0]);
				return null;
			};
		}

		@Override
		public MethodHandle getMethodHandle(String methodName, MethodType type) throws NoSuchMethodException, IllegalAccessException {
			return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit", MethodType.methodType(void.class, int.class));
		}
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
