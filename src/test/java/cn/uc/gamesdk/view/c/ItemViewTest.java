/*
 * Under Robolectric on a 640x360dp hdpi screen, checks what an e built from a c shows and how that
 * changes after a(true) and a(false). Also checks the widths expected of its a() view and of the
 * item for different counts.
 */
package cn.uc.gamesdk.view.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.uc.gamesdk.e.a.a.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-hdpi")
public class ItemViewTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/** The placeholder images are 32, 40 and 16 pixels wide: normal icon, selected icon, selected background. */
	private static int width(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap().getWidth();
	}

	@Test
	public void itemShowsIconAndLabelAndSwitchesWhenSelected() {
		c param = new c();
		param.text = "商城";
		e item = new e(activity, param, 3);
		LinearLayout bar = new LinearLayout(activity);
		bar.addView(item);
		activity.setContentView(bar);
		// Kept so the test can later expect this very drawable back after deselecting.
		Drawable normal = item.b().getDrawable();

		assertEquals("商城", item.c().getText().toString());
		assertEquals(param.normalTextColor, item.c().getCurrentTextColor());
		assertEquals(32, width(normal));
		// No background is expected until a(true).
		assertNull(item.getBackground());

		item.a(true);
		assertEquals(param.selectedTextColor, item.c().getCurrentTextColor());
		assertEquals(40, width(item.b().getDrawable()));
		assertEquals(16, width(item.getBackground()));

		item.a(false);
		assertEquals(param.normalTextColor, item.c().getCurrentTextColor());
		// assertSame, not a width check, shows that the first drawable object itself is restored.
		assertSame(normal, item.b().getDrawable());
		assertNull(item.getBackground());
	}

	@Test
	public void widthRules() {
		// hdpi: 60dp is 90px, and the short side is 360dp, 540px.
		assertEquals(90, new e(activity, new c(), 3).a().getLayoutParams().width);
		// A count of 0 is expected to give MATCH_PARENT rather than a pixel width.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, new e(activity, new c(), 0).a().getLayoutParams().width);

		e item = new e(activity, new c(), 4);
		new LinearLayout(activity).addView(item);
		item.a(4);
		// 135 is a quarter of the 540px short side, and a(0) afterwards is expected to leave it
		// unchanged.
		assertEquals(135, item.getLayoutParams().width);
		item.a(0);
		assertEquals(135, item.getLayoutParams().width);
	}
}
