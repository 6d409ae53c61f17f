// Working replacement for the UC game SDK's view helpers (no registry serves the SDK): dp to
// pixels, and images read from the class path.
package cn.uc.gamesdk.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class a_2 {
	/** Pixels for dp at the display's density. */
	public static int a(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** The image of that name on the class path; null for no name or no such image. */
	public static Drawable a(String name) {
		if (name == null || name.length() == 0)
			return null;
		try (InputStream in = a_2.class.getClassLoader().getResourceAsStream(name)) {
			return in == null ? null : Drawable.createFromStream(in, name);
		} catch (IOException e) {
			return null;
		}
	}
}
