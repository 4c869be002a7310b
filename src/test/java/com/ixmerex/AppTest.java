package com.ixmerex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import dealserver.DealsServer;

/**
 * The app as its host runs it: Robolectric with the real tabs, and the stand-in deals server
 * reached through the JVM's http proxy settings.
 */
@RunWith(AppRunner.class)
@Config(instrumentedPackages = "com.ixmerex.tiantiantejia", shadows = {AppRunner.RealActivityGroup.class,
		AppRunner.RealTabActivity.class, AppRunner.RealTabHost.class, AppRunner.RealTabSpec.class})
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		DealsServer.startAsProxy();
	}

	/** Android 15 asks the SDK sandbox flags on each launch; a tab child has no such context. */
	@Before
	public void sandboxFlagsOff() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		Field field = flags.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, Proxy.newProxyInstance(featureFlags.getClassLoader(), new Class<?>[] {featureFlags},
				(proxy, method, args) -> false));
	}

	/** Runs the main looper until the condition holds, as the app's threads post their results. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
