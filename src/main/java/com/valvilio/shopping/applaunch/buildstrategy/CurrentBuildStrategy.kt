/*
 * Picks the strategy once, on first use of the object, from BuildConfig.BUILD_TYPE; any type other
 * than release or qa gets DevelopBuildStrategy.
 */
package com.valvilio.shopping.applaunch.buildstrategy

import com.valvilio.shopping.BuildConfig

object CurrentBuildStrategy {
    private var strategy: BuildStrategy = when (BuildConfig.BUILD_TYPE) {
        "release" -> ReleaseBuildStrategy()
        "qa" -> QABuildStrategy()
        else -> DevelopBuildStrategy()
    }

    fun getStrategy(): BuildStrategy = strategy
}
