/*
 * Empty class whose annotation declares a router module named login.
 */
package com.tencent.mtgp.login;

@com.tencent.bible.router.annotation.Module("login")
public class LoginModule {
}
