/*
 * Four Facebook action constants with no fields or logic.
 */
package com.game.main;

enum FacebookAction {
	ACTION_NONE, ACTION_LOGIN, ACTION_INVITE, ACTION_LIKE
}
