package android.app.wallpaper;

/**
 * Empty stand-in for a class that exists only from Android SDK 36. Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its method signatures, so without it WallpaperManager can't
 * be initialised on SDK 35 (NoClassDefFoundError). It is a gap of the test host, not of the app.
 */
public class WallpaperDescription {
}
