/*
 * Holds no members; its private constructor keeps it from being instantiated.
 */
package com.tencent.mtgp.msgcenter.push;

public class PushConstant {
    private PushConstant() {}
}
