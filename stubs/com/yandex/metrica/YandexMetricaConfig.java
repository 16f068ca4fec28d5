// Stand-in for the AppMetrica SDK's configuration, which carries nothing here.
package com.yandex.metrica;

public class YandexMetricaConfig {

    /**
     * apiKey is dropped here, while the SDK's builder keeps it.
     */
    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
