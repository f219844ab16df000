/*
 * Namespace interface whose only nested class, Login, declares no members.
 */
package com.tencent.mtgp.schema;

@SuppressWarnings("unused")
public interface MethodSchemas {

    class Login {
    }
}
