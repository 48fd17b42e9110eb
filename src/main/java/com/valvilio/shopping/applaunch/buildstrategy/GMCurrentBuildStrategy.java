package com.valvilio.shopping.applaunch.buildstrategy;

/**
 * Holds the build strategy the app runs with.
 * See classes that extend GMBuildStrategy to see the different behaviors of the app
 * depending on which environment.
 */
public enum GMCurrentBuildStrategy {

    INSTANCE;

    /**
     * Public and mutable. It stays null until something assigns it, and getStrategy returns it as
     * is.
     */
    public GMBuildStrategy strategy;

    public final GMBuildStrategy getStrategy() {
        return strategy;
    }
}
