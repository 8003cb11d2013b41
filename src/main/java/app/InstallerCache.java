package app;

import android.content.Context;

public final class InstallerCache {
  private String cachedInstaller;

  
  InstallerCache() {

  }

  /**
   * Returns the installer package name of the supplied {@link Context}, or {@code null} when
   * none is recorded. The value is looked up once and cached.
   */
  public final String getInstallerPackageName(Context context) {
    // The lock means concurrent callers do the lookup once. The first context decides the value
    // for all later calls.
    synchronized (this) {
      if (cachedInstaller == null) {
        final String packageName = context.getPackageName();
        final String installer = context.getPackageManager().getInstallerPackageName(packageName);
        cachedInstaller = installer == null ? "" : installer;
      }
      return "".equals(cachedInstaller) ? null : cachedInstaller;
    }
  }
}
