package android.app.wallpaper;

/**
 * Placeholder for an SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow names in its
 * signatures; without it WallpaperManager fails to load on SDK 35 (robolectric issue 11520).
 */
public final class WallpaperDescription {
}
