package o

/** Compose's Composer, under the name the compiled-Compose code of this tree gives it. */
typealias BrandingOptions = androidx.compose.runtime.Composer
