package o;

public final class ServletContextPathPreference extends ValueInterceptor {
    public ServletContextPathPreference() {
        setKey("servlet.context");
    }

    // Uses the context path as the app name while no app name is set.
    @Override
    public final boolean intercept(AppInfo appInfo, String key, Object value) {
        // A null value becomes the string "null".
        String path = String.valueOf(value).trim();
        if (!path.equals("/") && (appInfo.appName.equals("unnamed-java-app") || appInfo.appName.isEmpty())) {
            // "/shop" becomes "shop"; a lone "/" is excluded above.
            if (path.startsWith("/") && path.length() > 1) {
                path = path.substring(1);
            }
            if (!path.isEmpty()) {
                appInfo.setAppName(path);
            }
        }
        // Always reports the value as handled.
        return true;
    }
}
