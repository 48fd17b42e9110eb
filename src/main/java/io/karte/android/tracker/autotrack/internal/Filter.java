/*
 * Matches a view's JSON description against one rule. parse reads a rule of the form {"a.b":
 * {"$op": value}}, splits the dotted key into a path, and maps the operator to a shared
 * comparator. matches then walks the path through nested objects and compares the value it finds
 * with the expected value.
 */
package io.karte.android.tracker.autotrack.internal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class Filter {
    private String[] path;
    private Test test;

    private Filter(String[] path, Test test) {
        this.path = path;
        this.test = test;
    }

    /**
     * The private constructor means only the anonymous comparators inside Filter can extend it.
     */
    abstract static class Comparator {
        private Comparator() {
        }

        abstract boolean doMatches(Object actual, Object expected);
    }

    static class Test {
        private Comparator comparator;
        Object expected;

        Test(Comparator comparator, Object expected) {
            this.comparator = comparator;
            this.expected = expected;
        }

        boolean matches(Object actual) {
            return comparator.doMatches(actual, expected);
        }
    }

    /**
     * For the path a.b.c, this calls getJSONObject("a"), then getJSONObject("b"), then opt("c"). A
     * missing or non-object step throws JSONException, while a missing last key gives null.
     */
    boolean matches(JSONObject viewJson) throws JSONException {
        if (path.length == 0) {
            return false;
        }
        JSONObject cursor = viewJson;
        for (int i = 0; i < path.length - 1; i++) {
            String p = path[i];
            cursor = cursor.getJSONObject(p);
        }
        Object actual = cursor.opt(path[path.length - 1]);
        return test.matches(actual);
    }

    private static String[] splitPath(String path) {
        return path.split("\\.");
    }

    @SuppressWarnings("unchecked")
    static Filter parse(JSONObject src) throws JSONException {
        // Only the first key the iterator yields is used and any others are ignored; an empty
        // object makes next() throw NoSuchElementException.
        String path = src.keys().next();
        return new Filter(splitPath(path), parseTest(src.getJSONObject(path)));
    }

    private static Test parseTest(JSONObject testJson) throws JSONException {
        String operator = testJson.keys().next();
        return new Test(comparatorsByOperator.get(operator), testJson.get(operator));
    }

    private static final Comparator equalComparator = new Comparator() {
        @Override
        boolean doMatches(Object actual, Object expected) {
            // Two nulls are equal. Otherwise Java equals is used, so the types must match: Integer
            // 1 does not equal Double 1.0.
            if (actual == null && expected == null) {
                return true;
            } else if (actual == null) {
                return false;
            } else {
                return actual.equals(expected);
            }
        }
    };

    private static final Comparator notEqualComparator = new Comparator() {
        @Override
        boolean doMatches(Object actual, Object expected) {
            // This is the exact negation of equality, so a missing value (null) matched against a
            // non-null expected value returns true.
            return !equalComparator.doMatches(actual, expected);
        }
    };

    private static final Comparator startsWithComparator = new Comparator() {
        @Override
        boolean doMatches(Object actual, Object expected) {
            // If either side is not a String, the result is false, so numeric values never match a
            // string operator. The same holds for contains and endsWith.
            if ((actual instanceof String) && (expected instanceof String)) {
                String actualStr = (String) actual;
                String expectedStr = (String) expected;
                return actualStr.startsWith(expectedStr);
            }
            return false;
        }
    };

    private static final Comparator containsComparator = new Comparator() {
        @Override
        boolean doMatches(Object actual, Object expected) {
            if ((actual instanceof String) && (expected instanceof String)) {
                String actualStr = (String) actual;
                String expectedStr = (String) expected;
                return actualStr.contains(expectedStr);
            }
            return false;
        }
    };

    private static final Comparator endsWithComparator = new Comparator() {
        @Override
        boolean doMatches(Object actual, Object expected) {
            if ((actual instanceof String) && (expected instanceof String)) {
                String actualStr = (String) actual;
                String expectedStr = (String) expected;
                return actualStr.endsWith(expectedStr);
            }
            return false;
        }
    };

    /**
     * Operator keys of a rule; parseTest looks up its operator here.
     */
    private static final Map<String, Comparator> comparatorsByOperator = new HashMap<String, Comparator>() {
        {
            put("$eq", equalComparator);
            put("$ne", notEqualComparator);
            put("$startsWith", startsWithComparator);
            put("$contains", containsComparator);
            put("$endsWith", endsWithComparator);
        }
    };
}
