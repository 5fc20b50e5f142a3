package cn.uc.gamesdk.iface;

import android.os.Bundle;

/**
 * Receives the commands of Commands with their data.
 */
public interface IDispatcher {

    void invoke(int command, Bundle data, Object target, Object extra);
}
