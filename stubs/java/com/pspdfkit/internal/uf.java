/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.content.Context;

/** The SDK's shared services: uf.v() makes ids, uf.e() is the application context (once a viewer was attached), j() the licence, u() the threads. */
public final class uf {
    private static final tk IDS = new tk();
    private static Context applicationContext;

    private uf() {}

    public static Object v() {
        return IDS;
    }

    public static Context e() {
        return applicationContext;
    }

    public static void a(Context context) {
        applicationContext = context.getApplicationContext();
    }

    private static final Licence LICENCE = new Licence();
    private static final Analytics ANALYTICS = new Analytics();
    private static final t THREADS = new t();
    private static final Fonts FONTS = new Fonts();
    private static final BitmapPool BITMAPS = new BitmapPool();

    /** The licence's features: there is no licence here, so none is granted. */
    public static Licence j() {
        return LICENCE;
    }

    /** Usage analytics: no analytics service is configured, so events go nowhere. */
    public static Analytics c() {
        return ANALYTICS;
    }

    /** Whether annotation changes are shared with a server (Instant): never here. */
    public static boolean d() {
        return false;
    }

    /** The SDK's threads: main-thread posting and schedulers. */
    public static mp u() {
        return THREADS;
    }

    public static Fonts t() {
        return FONTS;
    }

    public static BitmapPool h() {
        return BITMAPS;
    }

    public static final class Licence {
        public boolean a() {
            return false;
        }

        public boolean b(com.pspdfkit.configuration.PdfConfiguration configuration) {
            return false;
        }

        public boolean d() {
            return false;
        }

        public boolean f() {
            return false;
        }

        public boolean i() {
            return false;
        }

        public boolean o() {
            return false;
        }

        public boolean s() {
            return false;
        }
    }

    public static final class Analytics {
        public Event a(String name) {
            return new Event(name);
        }

        public static final class Event {
            public final String name;
            public final java.util.List<Object> values = new java.util.ArrayList<>();

            Event(String name) {
                this.name = name;
            }

            public Event a(Object value) {
                values.add(value);
                return this;
            }

            public void a() {
            }
        }
    }

    /** The fonts offered for text annotations: the system's default font. */
    public static final class Fonts {
        public FontList a() {
            return new FontList();
        }

        public static final class FontList {
            private final o.FontEntry defaultFont = new o.FontEntry("sans-serif", android.graphics.Typeface.DEFAULT);

            public Object AudioAttributesCompatParcelizer() {
                return defaultFont;
            }

            public Object getDefaultFont() {
                return defaultFont;
            }
        }
    }

    /** Bitmaps for rendering. */
    public static final class BitmapPool {
        public android.graphics.Bitmap a(int width, int height) {
            return android.graphics.Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), android.graphics.Bitmap.Config.ARGB_8888);
        }

        public void d(android.graphics.Bitmap bitmap) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
