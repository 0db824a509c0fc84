package com.zaltadex.invisionbtcontrol.manager.callback;

/**
 * Stand-in for the control SDK's listener base class, which clients subclass.
 */
public abstract class IvControlListener implements IvControlServiceCallback {
}
