// Stand-in for the UC game SDK's screen orientations (a sign-in and billing service that no registry serves).
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE
}
