package cn.uc.gamesdk.iface;

/**
 * Commands that are sent to a dispatcher.
 */
public class Commands {

    /** An SdkActivity was created and is handed to the dispatcher. */
    public static final int ActivityCallback = 1;
}
