/*
 * Static helpers for reading an Intent's target class and for discovering tracker factories at
 * runtime. loadTrackerFactories reads the comma-separated factories property of the
 * analytics.properties resource through the given class loader, loads each named class, creates it
 * through its no-argument constructor and keeps those implementing Tracker.TrackerFactory; any
 * name that fails to load or instantiate is skipped rather than reported.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class Util {
    private Util() { }

    @NonNull
    static String getComponentClassName(@NonNull Intent intent) {
        final ComponentName cn = intent.getComponent();
        // Implicit intents have no component, so an empty string is returned instead of null.
        return cn != null ? cn.getClassName() : "";
    }

    // instantiates the tracker factories listed in analytics.properties
    @NonNull
    static Collection<Tracker.TrackerFactory> loadTrackerFactories(
        final ClassLoader loader) {
        // The set only collapses factories whose class overrides equals; a name listed twice
        // otherwise gives two instances.
        final Collection<Tracker.TrackerFactory> list = new HashSet<>();
        final String[] factories = readFactoryNames(loader);
        for (String factoryName : factories) {
            Tracker.TrackerFactory factory = loadTrackerFactory(loader, factoryName);
            if (factory != null) {
                list.add(factory);
            }
        }
        return list;
    }

    // returns the comma-separated factory class names from analytics.properties,
    // or an empty array if there are none
    private static String[] readFactoryNames(final ClassLoader loader) {

        try {
            final InputStream is = loader.getResourceAsStream("analytics.properties");
            final Properties props = new Properties();
            // A missing resource leaves the properties empty, which ends in an empty array.
            if (is != null) {
                props.load(is);
                is.close();
            }
            final String factoryClasses = props.getProperty("factories", "");
            if (!TextUtils.isEmpty(factoryClasses)) {
                // Split does not trim, so "a.B, c.D" yields " c.D", whose loading fails and is
                // skipped.
                return factoryClasses.split(",");
            }
        } catch (IOException e) {
            // ignored, no factories are returned
        }
        return new String[0];
    }

    // attempts to load and instantiate a single factory class, null if that fails
    private static Tracker.TrackerFactory loadTrackerFactory(final ClassLoader loader,
                                                             final String factoryName) {
        try {
            final Class<?> factory = loader.loadClass(factoryName);
            // Needs an accessible no-argument constructor; an instance that is not a
            // TrackerFactory falls through to null.
            final Object inst = factory.newInstance();
            if (inst instanceof Tracker.TrackerFactory) {
                return (Tracker.TrackerFactory) inst;
            }
        } catch (ClassNotFoundException | ClassCastException | IllegalAccessException
                 | InstantiationException e) {
            // ignored, the factory is skipped
        }
        return null;
    }
}
