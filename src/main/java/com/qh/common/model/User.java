/*
 * Creates the shared User on the first getUser() call and returns that one afterwards.
 */
package com.qh.common.model;

/**
 * The current user. There is only one at a time.
 */
public class User {
	private static User user;

	public static User getUser() {
		if (user == null) {
			user = new User();
		}
		return user;
	}
}
