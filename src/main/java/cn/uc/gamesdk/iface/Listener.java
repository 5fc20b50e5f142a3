package cn.uc.gamesdk.iface;

public interface Listener {

    /**
     * Called with an integer code and its arguments; R is the result handed back.
     */
    interface SdkCallbackListener<R, A> {
        R callback(int code, A args);
    }
}
