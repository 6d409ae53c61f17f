// Stand-in for the UC game SDK's log levels (a sign-in and billing service that no registry serves).
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
