/*
 * Immutable config made of settings, source and a count, with an abstract builder. createBuilder
 * returns a builder that already holds default-built source and settings.
 */
package o;

public abstract class ConfigFactory {
    public abstract SettingsConfig getSettings();

    public abstract SourceConfig getSource();

    public abstract int getCount();

    public abstract Builder toBuilder();

    public static abstract class Builder {
        Builder() {
        }

        public abstract ConfigFactory build();

        public abstract SettingsConfig getSettings();

        public abstract Builder reset();

        public abstract Builder setSettings(SettingsConfig settings);

        public abstract Builder setSource(SourceConfig source);

    }

    ConfigFactory() {
    }

    public static Builder createBuilder() {
        ConfigFactoryImpl.Builder builder = new ConfigFactoryImpl.Builder();
        // The abstract Builder has no count setter, so the count is preset to -1 on the concrete
        // builder. The default source and settings let build succeed without further calls.
        builder.count = -1;
        return builder.setSource(SourceConfig.builder().build()).setSettings(SettingsConfig.builder().build());
    }
}
