package app

/** `ApiConfig` as the files of `app` name it: the one in `o`. */
typealias ApiConfig = o.ApiConfig
