package com.velvino.core.updatechecker;

/** Screens that take part in the app update check. */
public interface UpdateView {

    /**
     * Marks an activity on which {@link UpdateChecker} may show its update notice: every screen
     * of the app, hence the name.
     */
    interface UpdateAll {
        void updateBottomBarAndNavigation();
    }
}
