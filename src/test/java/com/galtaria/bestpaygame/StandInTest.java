package com.galtaria.bestpaygame;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.PayServer;

/** Starts the PayeasySP stand-in and points the app's proxy at it; runs the screens' tasks on demand. */
public abstract class StandInTest {
	static HttpServer server;
	final PausedExecutorService executor = new PausedExecutorService();

	@BeforeClass
	public static void startStandIn() throws IOException {
		server = PayServer.start(0);
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop(0);
	}

	@Before
	public void pointAtStandIn() {
		proxyTo(server.getAddress().getPort());
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static void proxyToClosedPort() throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			proxyTo(closed.getLocalPort());
		}
	}

	/** A current device: the app's target is 21 or later, and no payment client is installed. */
	static void currentDeviceWithoutPaymentClient() {
		Application app = RuntimeEnvironment.getApplication();
		app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.LOLLIPOP;
		shadowOf(app).checkActivities(true);
	}

	/** Opens a screen as the program does: from the main menu's button, and lets it load. */
	<T extends Activity> T open(Class<T> screen, int button) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		T activity = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
		settle();
		return activity;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	void choose(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		settle();
	}

	/** Submits and confirms an order; returns the payment client's intent, if one was started. */
	IntentForResult confirm(Activity screen, int submit) {
		screen.findViewById(submit).performClick();
		clickPositive();
		settle();
		return shadowOf(screen).getNextStartedActivityForResult();
	}

	/** Runs the started tasks and what they post back, until nothing is left. */
	void settle() {
		do {
			shadowOf(getMainLooper()).idle();
		} while (executor.runAll() > 0);
	}

	/** The last alert shown; Robolectric's removeDialog doesn't dismiss, so progress dialogs are passed over. */
	static AlertDialog latestAlert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		int i = shown.size() - 1;
		while (shown.get(i) instanceof ProgressDialog) {
			i--;
		}
		return (AlertDialog) shown.get(i);
	}

	static String latestMessage() {
		return String.valueOf(shadowOf(latestAlert()).getMessage());
	}

	static void clickPositive() {
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}
}
