package io.karte.android.tracker;

public final class R {

    public static final class id {
        public static final int karte_overlay_view = 2131296556;

        private id() {

        }
    }

    private R() {

    }
}
