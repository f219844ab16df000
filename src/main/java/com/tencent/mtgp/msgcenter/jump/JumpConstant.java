package com.tencent.mtgp.msgcenter.jump;

public class JumpConstant {
    /**
     * Always the scheme name followed by "://", giving the prefix jump links must start with.
     */
    public static final String SCHEME_PREFIX = String.format("%s://",
            "tgpmobile");
    /**
     * Private so this holder of constants is never instantiated.
     */
    private JumpConstant() {
        //hide default constructor
    }
}
