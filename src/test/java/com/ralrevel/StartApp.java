package com.ralrevel;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches Index as the launcher would, on the phone of {@link Phone}, then follows the taps given in
 * -Dtaps (positions of a row or tile on each screen in turn, e.g. -Dtaps=5,0), printing each screen's text and
 * saving a picture of the last one to target/screen.png.
 * Run: mvn -q test -Dtest=StartApp [-Dtaps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Phone.setUp();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> home = (Class<? extends Activity>) Class.forName("com.ralrevel.Index");
		Activity screen = Phone.start(home, new Intent(Intent.ACTION_MAIN));
		show(screen);
		// When -Dtaps is missing, splitting "" gives one blank entry, which is skipped.
		String taps = System.getProperty("taps", "");
		for (String tap : taps.split(",")) {
			if (tap.trim().length() == 0)
				continue;
			int position = Integer.parseInt(tap.trim());
			// Rows that take their own clicks start nothing on tapItem; tapRow then clicks the row
			// as drawn.
			Phone.tapItem(screen, position);
			Activity next = Phone.next(screen);
			if (next == null) { // rows that take their own clicks
				Phone.tapRow(screen, position);
				next = Phone.next(screen);
			}
			// Stops at the first tap that opens nothing, so the picture is of the last screen
			// reached.
			if (next == null) {
				System.out.println("(tap " + tap + " opened no screen)");
				break;
			}
			screen = next;
			show(screen);
		}
		View root = screen.getWindow().getDecorView();
		// Real pixels need the native graphics mode set on the class. createBitmap throws if the
		// screen has no width or height.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory, and target must already exist.
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + file.getAbsolutePath());
	}

	private static void show(Activity screen) {
		System.out.println("=== " + screen.getClass().getName() + " ===");
		for (String text : Phone.texts(screen))
			System.out.println(text);
	}
}
