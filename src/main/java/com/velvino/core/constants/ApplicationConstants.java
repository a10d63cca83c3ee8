package com.velvino.core.constants;

/**
 * Groups of application constants. Screens implement the group they belong to; the groups
 * carry no members of their own that the code reads.
 */
public final class ApplicationConstants {

    private ApplicationConstants() {
    }

    /** Implemented by the activities that host the app's content fragments. */
    public interface FragmentType {
    }

    /** Implemented by the activities whose behaviour depends on the build flavour. */
    public interface BuildType {
    }

    /** Implemented by the classes that read or put notification bundle extras. */
    public interface BundleKeys {
    }

    /** Implemented by the screens that are reached from navigation items. */
    public interface NavigationType {
    }

    /** Implemented by the date and time helpers. */
    public interface DateKeys {
    }

    /** Implemented by the cricket match screens. */
    public interface Constants {
    }
}
