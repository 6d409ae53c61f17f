// Working replacement for the UC game SDK's item parameters (no registry serves the SDK). A caller
// fills the fields; a new one names the placeholder images in stubs/main/resources.
package cn.uc.gamesdk.e.a.a;

public class c {
	/** Left and right padding, in dp. */
	public int leftPadding = 4;
	public int rightPadding = 4;
	/** Image names, read from the class path. */
	public String normalIcon = "uc_item_icon.png";
	public String selectedIcon = "uc_item_icon_selected.png";
	public String selectedBackground = "uc_item_background_selected.png";
	public String text = "";
	public float textSize = 14;
	public int normalTextColor = 0xFF555555;
	public int selectedTextColor = 0xFFFFFFFF;

	public int a() {
		return leftPadding;
	}

	public int b() {
		return rightPadding;
	}

	public String c() {
		return normalIcon;
	}

	public String d() {
		return selectedIcon;
	}

	public String k() {
		return selectedBackground;
	}

	public String e() {
		return text;
	}

	public float f() {
		return textSize;
	}

	public int g() {
		return normalTextColor;
	}

	public int h() {
		return selectedTextColor;
	}
}
