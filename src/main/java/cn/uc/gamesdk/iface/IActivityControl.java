package cn.uc.gamesdk.iface;

import android.os.Bundle;

import cn.uc.gamesdk.iface.Listener.SdkCallbackListener;

/**
 * An activity whose lifecycle events go to a listener.
 */
public interface IActivityControl {

    void setListener(SdkCallbackListener<Boolean, Bundle> listener);
}
