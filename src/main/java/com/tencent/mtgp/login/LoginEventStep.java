/*
 * Declares an empty abstract base class with no members.
 */
package com.tencent.mtgp.login;

public abstract class LoginEventStep {
}
