package o

/** The branding URL of [brand] on the platform's API (`<api>/branding/<brand>`), which [Branding] fetches. */
fun BrandConfig(brand: String): String = ApiConfig.baseUrl() + "/branding/" + brand
