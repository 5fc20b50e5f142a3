package com.sellerex.clashroyale;

public final class R$drawable {
    /**
     * Compile-time constant; callers inline it, so changes require recompiling them.
     */
    public static final int icon = 0x7f0200c8;
}
